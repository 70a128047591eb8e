/*
 * Maps a screen id to a newly built content view for the personal center, account login or one of
 * three third-party account screens, and tags that view with its id.
 */
package com.nd.commplatform.dialog;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 界面编号与界面的对应。没有对应界面的编号得到null，界面栈不压入任何东西。
 */
public class PanelContentFactory {
	public static final int PERSONAL_CENTER = 5;
	public static final int ACCOUNT_LOGIN = 1004;
	public static final int THIRD_ACCOUNT_INPUT = 1012;
	public static final int THIRD_ACCOUNT_ENTRY = 1013;
	public static final int THIRD_ACCOUNT_BIND = 1014;

	public static NdFrameInnerContent createContent(Activity activity, int id) {
		NdFrameInnerContent content;
		switch (id) {
		case PERSONAL_CENTER:
			content = new PersonalCenterFrame(activity);
			break;
		case ACCOUNT_LOGIN:
			content = new AccountLoginView(activity);
			break;
		case THIRD_ACCOUNT_INPUT:
			content = new ThirdAccountInputContent(activity);
			break;
		case THIRD_ACCOUNT_ENTRY:
			content = new ThirdAccountEntryContent(activity);
			break;
		case THIRD_ACCOUNT_BIND:
			content = new ThirdAccountBindContent(activity);
			break;
		default:
			return null;
		}
		// Reached only for known ids. For example, 1004 yields an AccountLoginView given id 1004,
		// while an unlisted id such as 1003 has already returned null.
		content.setId(id);
		return content;
	}
}
