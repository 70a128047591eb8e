/*
 * Saves the settings screen's toggles: the changed button's id picks which settingsStore flag
 * receives the new checked state. Unknown ids are ignored.
 */
package com.nd.ktalk.activity;

import android.widget.CompoundButton;

import com.nd.ktalk.R;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingInfoActivity activity;

    SettingCheckListener(final SettingInfoActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// Each case writes only its own setting, so one toggle never changes another.
		switch (buttonView.getId()) {
		case R.id.cbDialerPanel:
			// 是否开启拨号时的拨号盘浮动功能
			activity.settingsStore.setDialerPanelEnabled(isChecked);
			break;
		case R.id.settingSound:
			// 是否发送声音提示
			activity.settingsStore.setSoundEnabled(isChecked);
			break;
		case R.id.settingAutoChoseLine:
			// 是否自动切换线路
			activity.settingsStore.setAutoChooseLine(isChecked);
			break;
		default:
			break;
		}
	}

}
