/*
 * Entry points of the settings screen, one constant per page.
 */
package com.nd.commplatform.entry;

/**
 * 设置界面的入口
 */
public enum NdSetEnum {
	MORE, PASS_MANAGE, RECHARGE, RECORDS, SET_PERMISSIONS, SET_PERSON_INFO, RECHARGE_RECORDS,
	CONSUME_RECORDS
}
