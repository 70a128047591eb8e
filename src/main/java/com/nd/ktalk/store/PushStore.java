/*
 * Fetches push information. setParams sends the "push" action, adding the id when one is given.
 * fetchPush builds a PushInfo from the raw reply and also reads the reply's "version" field into
 * an UpdatePackageInfo kept for getPushVersion.
 */
package com.nd.ktalk.store;

import android.text.TextUtils;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.pojo.UpdatePackageInfo;

import org.json.JSONObject;

public class PushStore extends BaseStore {

	/**
	 * Updated only when fetchPush gets past the PushInfo step; otherwise it keeps its previous
	 * value, or null.
	 */
	private UpdatePackageInfo pushVersion;

	private String responseStr;

	public PushStore() {
	}

	@Override
	public Object execute() {
		return fetchPush();
	}

	@Override
	public void setParams( Object params ) {
		String id = (String) params;
		// A null or empty id sends only the action field.
		if ( !TextUtils.isEmpty( id ) ) {
			keys = new String[] { "action", "id" };
			values = new String[] { "push", id };
		} else {
			keys = new String[] { "action" };
			values = new String[] { "push" };
		}

	}

	public PushInfo fetchPush() {
		PushInfo pushInfo = null;

		try {
			responseStr = request();
			DebugLog.error( "PushStore", "##responseStr=" + responseStr );

			pushInfo = new PushInfo( responseStr );

			// Parses the same text again for the version; if this step fails, the PushInfo already
			// built is still returned but pushVersion is not updated.
			JSONObject jsonObj = new JSONObject( responseStr );
			String verstr = jsonObj.optString( "version" );
			pushVersion = new UpdatePackageInfo( verstr );

		} catch ( Exception e ) {
			DebugLog.error( "PushStore", "load push info failed!" );
			e.printStackTrace();
		}

		return pushInfo;
	}

	public UpdatePackageInfo getPushVersion() {
		return pushVersion;
	}

}
