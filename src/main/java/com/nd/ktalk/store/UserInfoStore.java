/*
 * Fetches the account profile. setParams sends the action together with the session and uin from
 * the request's credential. fetchUserInfo parses the JSON reply into a ResultUserInfo. A valid
 * profile also installs its session id as the shared SESS_ID cookie, so later requests from every
 * store carry it.
 */
package com.nd.ktalk.store;

import android.text.TextUtils;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.StringUtil;
import com.nd.ktalk.pojo.RpcRequest;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.AccountCredential;

import java.util.Date;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class UserInfoStore extends BaseStore {

	@Override
	public Object execute() {
		return fetchUserInfo();
	}

	@Override
	public void setParams( Object params ) {

		RpcRequest request = (RpcRequest) params;

		AccountCredential accountCredential = request.getCredential();
		// Session and uin must be non-null, since BaseStore puts them into a Hashtable.
		keys = new String[] { "action", "session", "uin" };
		values = new String[] { request.getAction(), accountCredential.getSession(), accountCredential.getUin() };

	}

	public ResultUserInfo fetchUserInfo() {
		ResultUserInfo userInfo = null;
		try {
			String responseStr = request();
			// The response carries the session id, so its body is not logged
			DebugLog.error( "UserInfoStore", "##responseStr received" );

			JSONObject jsonObject = new JSONObject( responseStr );
			String id = jsonObject.optString( "id" );
			String account = jsonObject.optString( "account" );
			String name = jsonObject.optString( "name" );
			// optDouble yields NaN for a missing or non-numeric field, and the float cast keeps
			// NaN, so money and the other amounts can be NaN.
			float money = (float) jsonObject.optDouble( "money" );
			float limitMoney = (float) jsonObject.optDouble( "limitmoney" );
			Date validTime = StringUtil.parseDate( jsonObject.optString( "validtime" ) );
			String phone = jsonObject.optString( "phone" );
			String areaCode = jsonObject.optString( "areacode" );
			String area = jsonObject.optString( "area" );
			int status = jsonObject.optInt( "status" );
			String phoneId = jsonObject.optString( "phoneid" );
			String sessionId = jsonObject.optString( "sess_id" );
			// The "minute" field becomes credit, "originalmoney" becomes balance and "callmoney"
			// becomes frozen.
			float credit = (float) jsonObject.optDouble( "minute" );

			float balance = (float) jsonObject.optDouble( "originalmoney" );
			float frozen = (float) jsonObject.optDouble( "callmoney" );

			// A reply without id, account or name counts as a failure: null is returned and the
			// cookie is left unchanged.
			if ( TextUtils.isEmpty( id ) || TextUtils.isEmpty( account ) || TextUtils.isEmpty( name ) ) {
				userInfo = null;
			} else {
				userInfo = new ResultUserInfo( id, account, name, money, limitMoney, validTime, phone, areaCode, area, status, phoneId, sessionId );
				userInfo.setBalance( balance );
				userInfo.setFrozen( frozen );
				userInfo.setCredit( credit );
				// Replaces the static cookie in HttpUtil, and every later post from any store
				// sends it until clearCookie is called. For example, sess_id "abc" is sent as
				// "Cookie: SESS_ID=abc".
				setCookie( new BasicClientCookie( "SESS_ID", sessionId ) );
			}

		} catch ( Exception e ) {
			// Any exception, including a null reply from a failed request, leaves the result null.
			DebugLog.error( "UserInfoStore", "UserInfoStore load data failed" );
			e.printStackTrace();
		}
		return userInfo;
	}

}
