/*
 * Keeps at most one text watcher per account field in a weak map, so a field that is no longer
 * used can still be garbage collected. Whenever the account text changes, the watcher clears the
 * password fields found in the same view hierarchy.
 */
package com.nd.commplatform.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * 账号输入框的助手：用户改动账号时清空同一界面的密码框，因为保存的密码只属于原账号。
 * 代码填入账号前先detachInput，填完再attachInput。
 */
public class InputHelper {
	private static final WeakHashMap<EditText, TextWatcher> watchers = new WeakHashMap<EditText, TextWatcher>();

	public static void attachInput(final EditText accountInput) {
		// A field that is already watched is skipped, so repeated attach calls never add a second
		// watcher.
		if (accountInput == null || watchers.containsKey(accountInput)) {
			return;
		}
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search starts at the root view, so the password fields are found anywhere in
				// the same window. An id that is absent gives null, and clear ignores null.
				View root = accountInput.getRootView();
				clear(root.findViewById(ViewIds.passwordInput));
				clear(root.findViewById(ViewIds.bindPasswordInput));
			}
		};
		watchers.put(accountInput, watcher);
		accountInput.addTextChangedListener(watcher);
	}

	public static void detachInput(EditText accountInput) {
		// Removing the field from the map as well lets a later attachInput watch it again.
		TextWatcher watcher = watchers.remove(accountInput);
		if (watcher != null) {
			accountInput.removeTextChangedListener(watcher);
		}
	}

	private static void clear(View view) {
		// Skips null, anything that is not a TextView, and fields that are already empty.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			((TextView) view).setText("");
		}
	}
}
