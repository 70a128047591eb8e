/*
 * Descriptive names for the text used by the platform screens. The groups cover login prompts,
 * account history, dialog buttons, the personal center and account switching, payment and recharge
 * records, third-party account screens, and the update and download dialogs. Code passes these
 * values to Context.getString or to ErrorHandler.showError, which treats any positive value as a
 * text to show.
 */
package com.nd.commplatform.dialog;

import com.nd.ktalk.R;

/**
 * 平台界面所用的文字
 */
public class StringResources {
	/**
	 * Prompts for an empty account field or an empty password field.
	 */
	public static final int accountEmpty = R.string.nd_account_empty;
	public static final int passwordEmpty = R.string.nd_password_empty;
	/**
	 * Title of the account chooser, the clear-all option and the account history title.
	 */
	public static final int chooseAccountTitle = R.string.nd_choose_account;
	public static final int clearAllAccounts = R.string.nd_clear_all_accounts;
	public static final int accountHistoryTitle = R.string.nd_account_history;
	/**
	 * Generic dialog buttons.
	 */
	public static final int cancel = R.string.nd_cancel;
	public static final int ok = R.string.nd_ok;
	public static final int invalidAppIdTip = R.string.nd_invalid_appid;
	public static final int itemPlaceholder = R.string.nd_item_placeholder;
	/**
	 * ErrorHandler.showError formats this text with the negative code as its one argument, for
	 * example -5.
	 */
	public static final int errorCode = R.string.nd_error_code;
	/**
	 * Shown by ErrorHandler.showLoginSuccess; as a positive value it is looked up directly as
	 * text.
	 */
	public static final int loginSuccess = R.string.nd_login_success;
	/**
	 * Personal center title, followed by the title, message and confirm texts for switching
	 * account and for restarting.
	 */
	public static final int personalCenterTitle = R.string.nd_personal_center;
	public static final int switchAccountTitle = R.string.nd_switch_account;
	public static final int switchAccountMessage = R.string.nd_switch_account_message;
	public static final int switchAccountConfirm = R.string.nd_switch_account_confirm;
	public static final int restartMessage = R.string.nd_restart_message;
	public static final int restartConfirm = R.string.nd_restart_confirm;
	/**
	 * Labels, titles, the amount text and the amount suffix used for recharge and consumption
	 * records.
	 */
	public static final int rechargeRecordLabel = R.string.nd_recharge_record;
	public static final int consumeRecordLabel = R.string.nd_consume_record;
	public static final int payRecordTitle = R.string.nd_pay_record_title;
	public static final int payRecordAmount = R.string.nd_pay_record_amount;
	public static final int rechargeRecordTitle = R.string.nd_recharge_record_title;
	public static final int rechargeAmountSuffix = R.string.nd_recharge_amount_suffix;
	/**
	 * Titles and action texts for the third-party account entry, input and bind screens, then
	 * binding and failure messages.
	 */
	public static final int thirdAccountEntryTitle = R.string.nd_third_account_entry;
	public static final int thirdAccountInputTitle = R.string.nd_third_account_input;
	public static final int thirdAccountInputAction = R.string.nd_third_account_input_action;
	public static final int thirdAccountBindTitle = R.string.nd_third_account_bind;
	public static final int thirdAccountBindAction = R.string.nd_third_account_bind_action;
	public static final int bindPlatformTitle = R.string.nd_bind_platform_title;
	public static final int platformAccountHint = R.string.nd_platform_account_hint;
	public static final int bindSuccessMessage = R.string.nd_bind_success;
	public static final int thirdAccountLoginFailed = R.string.nd_third_account_login_failed;
	public static final int verifyFailed = R.string.nd_verify_failed;
	/**
	 * Update prompts for forced and optional updates, each in four forms: with or without a size,
	 * and with or without a warning.
	 */
	public static final int updateTitle = R.string.nd_update_title;
	public static final int updateNow = R.string.nd_update_now;
	public static final int forceUpdate = R.string.nd_force_update;
	public static final int forceUpdateWarning = R.string.nd_force_update_warning;
	public static final int forceUpdateNoSize = R.string.nd_force_update_nosize;
	public static final int forceUpdateWarningNoSize = R.string.nd_force_update_warning_nosize;
	public static final int optionalUpdate = R.string.nd_optional_update;
	public static final int optionalUpdateWarning = R.string.nd_optional_update_warning;
	public static final int optionalUpdateNoSize = R.string.nd_optional_update_nosize;
	public static final int optionalUpdateWarningNoSize = R.string.nd_optional_update_warning_nosize;
	/**
	 * Download failure text, the progress message format, and size formats named by their unit
	 * pairs, such as kb of mb.
	 */
	public static final int download_failed = R.string.nd_download_failed;
	public static final int download_message_format = R.string.nd_download_message;
	public static final int download_size_kb_kb = R.string.nd_download_size_kb_kb;
	public static final int download_size_kb_mb = R.string.nd_download_size_kb_mb;
	public static final int download_size_mb_mb = R.string.nd_download_size_mb_mb;
}
