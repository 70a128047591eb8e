/*
 * Asks the server to start a call. setParams copies the action, caller number and callees from a
 * QueryRequest. startCall parses the reply's status, title and message into a CallRateInfo.
 */
package com.nd.ktalk.store;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.QueryRequest;
import com.nd.ktalk.pojo.CallRateInfo;

import org.json.JSONObject;

public class StartCallStore extends BaseStore {

	public StartCallStore() {
	}

	@Override
	public Object execute() {
		return startCall();
	}

	@Override
	public void setParams( Object params ) {

		QueryRequest request = (QueryRequest) params;

		// All three values must be non-null, since BaseStore puts them into a Hashtable.
		keys = new String[] { "action", "e164", "callees" };
		values = new String[] { request.getAction(), request.getE164(), request.getCallees() };
	}

	public CallRateInfo startCall() {
		CallRateInfo callRateInfo = null;
		String responseStr = null;

		try {
			responseStr = request();
			DebugLog.error( "StartCallStore", "##responseStr=" + responseStr );
			JSONObject jsonObject = new JSONObject( responseStr );

			// optInt yields 0 and optString yields "" for missing fields.
			int status = jsonObject.optInt( "status" );
			String title = jsonObject.optString( "title" );
			String message = jsonObject.optString( "message" );
			callRateInfo = new CallRateInfo( status, title, message );
		} catch ( Exception e ) {
			DebugLog.error( "StartCallStore", "StartCallStore load data failed; responseStr=" + responseStr );
			e.printStackTrace();
		}
		return callRateInfo;
	}

}
