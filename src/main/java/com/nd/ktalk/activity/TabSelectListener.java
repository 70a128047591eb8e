package com.nd.ktalk.activity;

import android.widget.ImageView;

import com.nd.ktalk.view.IntValueListener;

class TabSelectListener implements IntValueListener {
    final MainActivity activity;
    private final ImageView firstTab;
    private final ImageView secondTab;
    private final ImageView thirdTab;

    TabSelectListener(final MainActivity activity, final ImageView firstTab, final ImageView secondTab,
            final ImageView thirdTab) {
        this.activity = activity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }


	@Override
	public void onValue(final int index) {
		switch (index) {
		case 0:
			firstTab.setSelected(true);
			secondTab.setSelected(false);
			thirdTab.setSelected(false);
			break;
		case 1:
			firstTab.setSelected(false);
			secondTab.setSelected(true);
			thirdTab.setSelected(false);
			break;
		case 2:
			firstTab.setSelected(false);
			secondTab.setSelected(false);
			thirdTab.setSelected(true);
			break;
		default:
			break;
		}
	}
}
