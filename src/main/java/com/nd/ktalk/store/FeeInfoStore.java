/*
 * Fetches a rate table. setParams sends the caller's string as the action. fetchFees parses the
 * reply as a JSON array of objects with code, region and fee fields and builds one Fee per
 * element.
 */
package com.nd.ktalk.store;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.Fee;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeInfoStore extends BaseStore {

	public FeeInfoStore() {
	}

	@Override
	public Object execute() {
		return fetchFees();
	}

	@Override
	public void setParams( Object params ) {
		String action = (String) params;

		keys = new String[] { "action" };
		values = new String[] { action };
	}

	public ArrayList fetchFees() {
		// Created before the request, so the method never returns null; after a failure it returns
		// the Fee entries parsed so far, possibly none.
		ArrayList fees = new ArrayList();
		try {
			String responseStr = request();
			DebugLog.error( "FeeInfoStore", "##responseStr=" + responseStr );

			JSONArray jsonArray = new JSONArray( responseStr );
			int arrLen = jsonArray.length();
			for ( int i = 0; i < arrLen; i++ ) {
				Fee fee = new Fee();
				// A non-object element leaves jsonObject null; the resulting exception is caught
				// below and the list parsed so far is kept.
				JSONObject jsonObject = jsonArray.optJSONObject( i );
				fee.setCode( jsonObject.optString( "code" ) );
				// The "region" field is stored as the country.
				fee.setCountry( jsonObject.optString( "region" ) );
				fee.setCost( jsonObject.optString( "fee" ) );
				fees.add( fee );
			}

		} catch ( Exception e ) {
			DebugLog.error( "FeeInfoStore", "FeeInfoStore load data failed" );
			e.printStackTrace();
		}

		return fees;
	}

}
