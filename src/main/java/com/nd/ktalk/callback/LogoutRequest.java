/*
 * Sends one logout request through BaseStore and runs clearCookie afterwards, whether or not the
 * request succeeds.
 */
package com.nd.ktalk.callback;

import com.nd.ktalk.store.BaseStore;
import com.nd.ktalk.util.DebugLog;

class LogoutRequest extends BaseStore {
	final LogoutTask owner;
	String actionName;

	LogoutRequest(LogoutTask owner) {
		actionName = "logout";
		this.owner = owner;
	}

	@Override
	public Object execute() {
		try {
			// The response is only logged; execute returns null on every path.
			String responseStr = request();
			DebugLog.error("Store", "Store responseStr=" + responseStr);

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success and after an exception alike.
			clearCookie();
		}

		return null;
	}

	/**
	 * Sets the params for this request
	 * 
	 * @param params
	 *            the Object containing the params
	 */
	@Override
	public void setParams(Object params) {
		// The params argument is ignored; the request always carries action=logout.
		keys = new String[] { "action" };

		values = new String[] { actionName };
	}

}
