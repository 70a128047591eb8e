/*
 * Names the items the personal center may show, one constant each.
 */
package com.nd.commplatform.entry;

/**
 * 个人中心里可显示的项
 */
public enum NdConfigItemEnum {
	PersionInfo, PermitManage, PermissionSet, Bean91Charge, SystemMessage, RechargeConsum_Recode,
	SwitchAccount, CheckUpdate, Feedback, About
}
