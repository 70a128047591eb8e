/*
 * Loads the purchasable suites. The constructor presets the "getSuite" action, so execute works
 * without a setParams call. fetchSuites turns each object of the JSON array reply into a
 * PaymentGoods.
 */
package com.nd.ktalk.store;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.PaymentGoods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentSuiteStore extends BaseStore {

	public PaymentSuiteStore() {
		// Calls the overridable setParams from the constructor; its argument is ignored.
		setParams( null );
	}

	@Override
	public Object execute() {
		return fetchSuites();
	}

	@Override
	public void setParams( Object params ) {
		keys = new String[] { "action" };
		values = new String[] { "getSuite" };
	}

	public ArrayList fetchSuites() {
		// Never null; on any failure the suites parsed so far are returned.
		ArrayList suiteList = new ArrayList();
		try {
			String responseStr = request();
			DebugLog.error( "PaymentSuiteStore", "##responseStr=" + responseStr );
			JSONArray jsonArray = new JSONArray( responseStr );
			// Each field is read with optString, so a missing field becomes "".
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				JSONObject jsonObject = jsonArray.optJSONObject( i );
				String id = jsonObject.optString( "id" );
				String name = jsonObject.optString( "name" );
				String money = jsonObject.optString( "money" );
				String pic = jsonObject.optString( "pic" );
				String remark = jsonObject.optString( "remark" );
				String desc = jsonObject.optString( "desc" );
				String minute = jsonObject.optString( "minute" );
				String pid = jsonObject.optString( "pid" );
				// The argument order differs from the read order: desc is passed before remark.
				PaymentGoods pg = new PaymentGoods( id, name, money, pic, desc, remark, minute, pid );
				suiteList.add( pg );
			}

		} catch ( Exception e ) {
			DebugLog.error( "PaymentSuiteStore", "PaymentSuiteStore load data failed" );
			e.printStackTrace();
		}

		return suiteList;

	}

}
