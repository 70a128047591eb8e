/*
 * Copies the fields of a logged-in user's ResultUserInfo into the "app_preferences" store, one
 * string key per field. Numeric fields are stored through String.valueOf and the valid time
 * through StringUtil.formatDate.
 */
package com.nd.ktalk.audio;

import android.content.Context;

import com.nd.ktalk.util.PrefsHelper;
import com.nd.ktalk.util.StringUtil;
import com.nd.ktalk.pojo.ResultUserInfo;

/**
 * 用户登录信息存储
 */
public class UserStorage {

	private PrefsHelper prefs;

	public UserStorage( Context context ) {
		prefs = new PrefsHelper(context,"app_preferences");
	}

	/**
	 * Each call overwrites all twelve keys; nothing in this class reads them back or removes them.
	 */
	public void saveUserProfile( ResultUserInfo userInfo ) {
		prefs.putString( "user_id", userInfo.getId() );
		prefs.putString( "user_account", userInfo.getAccount() );
		prefs.putString( "user_name", userInfo.getName() );
		prefs.putString( "user_money", String.valueOf( userInfo.getMoney() ) );
		prefs.putString( "user_limitmoney", String.valueOf( userInfo.getLimitMoney() ) );
		prefs.putString( "user_validtime", StringUtil.formatDate( userInfo.getValidTime() ) );
		prefs.putString( "user_phone", userInfo.getPhone() );
		prefs.putString( "user_areacode", userInfo.getAreaCode() );
		prefs.putString( "user_area", userInfo.getArea() );
		prefs.putString( "user_status", String.valueOf( userInfo.getStatus() ) );
		prefs.putString( "user_phone_id", userInfo.getPhoneId() );
		prefs.putString( "user_session_id", userInfo.getSessionId() );

	}

}
