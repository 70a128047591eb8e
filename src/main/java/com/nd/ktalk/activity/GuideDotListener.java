/*
 * Marks the current guide page: each reported index from 0 to 2 selects exactly one of three dots
 * and clears the other two.
 */
package com.nd.ktalk.activity;

import android.widget.ImageView;

import com.nd.ktalk.view.IntValueListener;

class GuideDotListener implements IntValueListener {
    final MainActivity activity;
    private final ImageView firstDot;
    private final ImageView secondDot;
    private final ImageView thirdDot;

    GuideDotListener(final MainActivity activity, final ImageView firstDot, final ImageView secondDot,
            final ImageView thirdDot) {
        this.activity = activity;
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.thirdDot = thirdDot;
    }


	@Override
	public void onValue(final int index) {
		// Indexes outside 0 to 2 leave all three dots as they were.
		switch (index) {
		case 0:
			firstDot.setSelected(true);
			secondDot.setSelected(false);
			thirdDot.setSelected(false);
			break;
		case 1:
			firstDot.setSelected(false);
			secondDot.setSelected(true);
			thirdDot.setSelected(false);
			break;
		case 2:
			firstDot.setSelected(false);
			secondDot.setSelected(false);
			thirdDot.setSelected(true);
			break;
		default:
			break;
		}
	}
}
