/*
 * Sends an "actPhone" request for a contact and reads back a status code and a message. setParams
 * picks one of three field sets from the ContactRecord. fetchPhoneInfo parses the reply as a JSON
 * object into a ServerMessage.
 */
package com.nd.ktalk.store;

import android.text.TextUtils;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.pojo.ContactRecord;
import com.nd.ktalk.pojo.LockState;

import org.json.JSONObject;

public class PhoneInfoStore extends BaseStore {

	public PhoneInfoStore() {
	}

	@Override
	public Object execute() {
		return fetchPhoneInfo();
	}

	@Override
	public void setParams( Object object ) {

		ContactRecord contact = (ContactRecord) object;
		String phoneNum = contact.getPhoneNum();
		LockState lockState = contact.getLockState();

		String number = contact.getNumber();
		String areaCode = contact.getLocalCode();

		// A null phone number or area code becomes "", so no null value reaches the Hashtable in
		// BaseStore.
		phoneNum = ( phoneNum == null ? "" : phoneNum );
		areaCode = ( areaCode == null ? "" : areaCode );

		// A non-empty number with the Locked state sends the number as password plus lockType "1".
		// A non-empty number in any other state sends just the password. An empty or null number
		// sends the area code instead. For example, number "1234" with Locked sends action, e164,
		// password and lockType.
		if ( !TextUtils.isEmpty( number ) && LockState.Locked.equals( lockState ) ) {
			keys = new String[] { "action", "e164", "password", "lockType" };
			values = new String[] { "actPhone", phoneNum, number, String.valueOf( 1 ) };
		} else if ( !TextUtils.isEmpty( number ) ) {
			keys = new String[] { "action", "e164", "password" };
			values = new String[] { "actPhone", phoneNum, number };
		} else {
			keys = new String[] { "action", "e164", "areacode" };
			values = new String[] { "actPhone", phoneNum, areaCode };
		}

	}

	public ServerMessage fetchPhoneInfo() {
		ServerMessage serverMessage = null;
		String responseStr = null;
		try {
			responseStr = request();

			JSONObject jsonObject = new JSONObject( responseStr );
			// optInt gives 0 when status is missing or not numeric.
			int status = jsonObject.optInt( "status" );
			String message = jsonObject.optString( "message" );
			serverMessage = new ServerMessage( message, status );
			DebugLog.error( "PhoneInfoStore", "##responseStr=" + responseStr );
		} catch ( Exception e ) {
			DebugLog.error( "PhoneInfoStore", "PhoneInfoStore load data failed; responseStr=" + responseStr );
			e.printStackTrace();
		}
		return serverMessage;
	}

}
