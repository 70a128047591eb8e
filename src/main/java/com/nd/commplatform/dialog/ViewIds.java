/*
 * Descriptive names for the control ids in the platform layouts, grouped by screen: login,
 * personal center, third-party account, download dialog, option menu and outer frame. Other
 * platform code finds controls through these names; for example, InputHelper finds the two
 * password fields by passwordInput and bindPasswordInput.
 */
package com.nd.commplatform.dialog;

import com.nd.ktalk.R;

/**
 * 平台界面里的控件
 */
public class ViewIds {
	// 登录
	public static final int registerButton = R.id.nd_register;
	public static final int accountCenterButton = R.id.nd_account_center;
	public static final int accountCenterArea = R.id.nd_account_center_area;
	public static final int loginButton = R.id.nd_login;
	public static final int accountInput = R.id.nd_account;
	/**
	 * InputHelper empties this field whenever a watched account field changes.
	 */
	public static final int passwordInput = R.id.nd_password;
	public static final int accountDropdownButton = R.id.nd_account_dropdown;
	public static final int savePasswordCheckBox = R.id.nd_save_password;
	public static final int optionalPanel = R.id.nd_optional_panel;
	public static final int platformContainer = R.id.nd_platform_container;
	public static final int platformArea = R.id.nd_platform_area;
	public static final int forgotPasswordText = R.id.nd_forgot_password;
	public static final int accountText = R.id.nd_account_text;
	public static final int deleteAccountButton = R.id.nd_account_delete;
	/**
	 * The history item aliases below reuse these three ids.
	 */
	public static final int selectedMark = R.id.nd_account_selected;
	// 个人中心
	public static final int personInfoItem = R.id.nd_person_info;
	public static final int personInfoDivider = R.id.nd_person_info_divider;
	public static final int permitManageItem = R.id.nd_permit_manage;
	public static final int permitManageDivider = R.id.nd_permit_manage_divider;
	public static final int permissionSetItem = R.id.nd_permission_set;
	public static final int permissionSetDivider = R.id.nd_permission_set_divider;
	public static final int bean91ChargeItem = R.id.nd_bean_charge;
	public static final int bean91ChargeDivider = R.id.nd_bean_charge_divider;
	public static final int systemMessageItem = R.id.nd_system_message;
	public static final int systemMessageDivider = R.id.nd_system_message_divider;
	public static final int rechargeRecordItem = R.id.nd_recharge_record;
	public static final int rechargeRecordDivider = R.id.nd_recharge_record_divider;
	public static final int rechargeRecordTitle = R.id.nd_recharge_record_title;
	public static final int feedbackItem = R.id.nd_feedback;
	public static final int feedbackDivider = R.id.nd_feedback_divider;
	public static final int checkUpdateItem = R.id.nd_check_update;
	public static final int checkUpdateDivider = R.id.nd_check_update_divider;
	public static final int switchAccountItem = R.id.nd_switch_account;
	public static final int aboutItem = R.id.nd_about;
	public static final int headerText = R.id.nd_header;
	public static final int itemContainer = R.id.nd_item_container;
	public static final int customItemIcon = R.id.nd_custom_icon;
	public static final int customItemTitle = R.id.nd_custom_title;
	// 第三方账号
	public static final int entryRegisterButton = R.id.nd_entry_register;
	public static final int entryLoginButton = R.id.nd_entry_login;
	public static final int bindAccountInput = R.id.nd_bind_account;
	/**
	 * InputHelper also empties this field when a watched account field changes, so a bind password
	 * does not outlast an edit to the account.
	 */
	public static final int bindPasswordInput = R.id.nd_bind_password;
	public static final int bindPlatformLabel = R.id.nd_bind_platform;
	public static final int historyButton = R.id.nd_history;
	public static final int platformLabel = R.id.nd_platform;
	/**
	 * History row ids are the same values as the account-list row ids, so code written for either
	 * kind of row finds the same controls.
	 */
	public static final int historyItemText = accountText;
	public static final int historyItemDelete = deleteAccountButton;
	public static final int historyItemSelected = selectedMark;
	// 下载
	public static final int download_progress = R.id.nd_download_progress;
	public static final int download_message = R.id.nd_download_message;
	public static final int download_size = R.id.nd_download_size;
	public static final int download_cancel = R.id.nd_download_cancel;
	// 菜单
	public static final int menuOptionTop = R.id.nd_option_top;
	public static final int menuOptionCenter = R.id.nd_option_center;
	public static final int menuOptionBottom = R.id.nd_option_bottom;
	public static final int menuOptionExtra = R.id.nd_option_extra;
	// 框架
	public static final int titleBar = R.id.nd_title_bar;
	public static final int titleText = R.id.nd_title;
	public static final int backButton = R.id.nd_back;
	public static final int actionButton = R.id.nd_action;
	public static final int homeButton = R.id.nd_home;
	public static final int closeButton = R.id.nd_close;
	public static final int container = R.id.nd_container;
	public static final int loading = R.id.nd_loading;
}
