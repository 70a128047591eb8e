/*
 * Receives SIP registration callbacks for one SipUtil and logs each of them. When a registration
 * finishes and the current network is not Wi-Fi, it tears SIP down through SipUtil.unregister.
 */
package com.nd.ktalk.util;

import android.net.ConnectivityManager;
import android.net.sip.SipRegistrationListener;

class SipRegistrationHandler implements SipRegistrationListener {
	
	final SipUtil sipUtil;
	
	SipRegistrationHandler(SipUtil sipUtil) {
		this.sipUtil = sipUtil;
	}
	
	@Override
	public void onRegistering(String localProfileUri) {
		DebugLog.error("SipUtil", "onRegistering localProfileUri="+localProfileUri);
	}

	@Override
	public void onRegistrationDone(String localProfileUri, long expiryTime) {
		if(NetworkUtil.getNetworkType(sipUtil.app)!=ConnectivityManager.TYPE_WIFI) {
			DebugLog.error("SipUtil", "no wifi closing...");
			// unregister also clears SipUtil's singleton, so the isRegistered logged below reads
			// false and the next getInstance builds a fresh object.
			sipUtil.unregister();
		}
		DebugLog.error("SipUtil", "onRegistrationDone localProfileUri="+localProfileUri+"; expiryTime="+expiryTime
				+"; isRegistered="+sipUtil.isRegistered());
	}

	@Override
	public void onRegistrationFailed(String localProfileUri, int errorCode,
			String errorMessage) {
		DebugLog.error("SipUtil", "onRegistrationFailed localProfileUri="+localProfileUri+"; errorCode="+errorCode+ "; errorMessage="+errorMessage);
	}
}
