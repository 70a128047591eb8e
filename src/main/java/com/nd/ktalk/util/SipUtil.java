/*
 * Keeps one SIP stack state for the app: a SipManager, a SipProfile built from the user's account
 * and a PendingIntent for incoming calls. register builds these lazily, on Wi-Fi only, then opens
 * and registers the profile. makeCall places audio calls through them, and unregister drops them
 * and clears the singleton. SipRegistrationHandler gets the registration callbacks and calls
 * unregister when the network is not Wi-Fi.
 */
package com.nd.ktalk.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.sip.SipAudioCall;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.net.sip.SipRegistrationListener;
import android.widget.Toast;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.pojo.ResultUserInfo;

/**
 * Sip stack utility.
 */
public class SipUtil {

	private static SipUtil instance;
	
	private final SipRegistrationListener registrationListener;
	private SipManager sipManager; 
	private PendingIntent pendingIntent;
	
	Happy91CallApplication app;
	private SipProfile sipProfile;
	
	
	private SipUtil(Happy91CallApplication application) {
		this.registrationListener = new SipRegistrationHandler(this);
		this.app = application;
	}
	
	/**
	 * Locks on the class; an application passed on a later call is ignored until unregister clears
	 * instance.
	 */
	public static final synchronized SipUtil getInstance(Happy91CallApplication application) {
		if(instance==null)
			instance = new SipUtil(application);
		return instance;
	}
	
	private synchronized void createProfile(ResultUserInfo userInfo) {
		if(userInfo==null) return;
		
		try {
			String username = userInfo.getAccount();
			String password = userInfo.getPhoneId();
			
			// The account becomes the user name and the phone id the password, on a fixed domain.
			SipProfile.Builder builder = new SipProfile.Builder(username, "voip.example");
			builder.setPassword(password);
			builder.setAutoRegistration(true);
			sipProfile = builder.build();
		        
		} catch (Exception ee) {
			Toast.makeText(app, ee.getMessage(), Toast.LENGTH_SHORT).show();
			ee.printStackTrace();
		}
	}
	
	public SipAudioCall makeCall(String to,SipAudioCall.Listener listener) {
		// Returns null until register has built both the manager and the profile; calls time out
		// after 30 seconds.
		if(sipManager==null||sipProfile==null) return null;
		
		try {
			String sipAddress = "sip:"+to+"@voip.example";
			// make a call.
			DebugLog.error("SipUtil", "makeCall " + sipProfile.getUriString() + " => "+sipAddress);
			return sipManager.makeAudioCall(sipProfile.getUriString(), sipAddress, listener, 30);
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public synchronized boolean register() {
		// Only register on wifi.
		if(NetworkUtil.getNetworkType(app)!=ConnectivityManager.TYPE_WIFI) {
			unregister();
			return false;
		}
		
		if(sipManager==null) {
			sipManager = SipManager.newInstance(app);
			// SipManager.newInstance gives null on devices without SIP support.
			if(sipManager==null) return false;
		}

		if(sipProfile==null){
			createProfile(app.getUserInfo());
			if(sipProfile==null) return false;
		}
		
    	// Register to the SIP server.
		try {
			if(pendingIntent==null) {
				Intent intent = new Intent("com.nd.ktalk.receiver.INCOMING_CALL");
				pendingIntent = PendingIntent.getBroadcast(app, 0, intent, 2);
			}
			
			sipManager.open(sipProfile, pendingIntent, registrationListener);
			// open hands over the intent that is broadcast on incoming calls; register then asks
			// for an expiry of Integer.MAX_VALUE seconds.
			sipManager.register(sipProfile, Integer.MAX_VALUE, registrationListener);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public synchronized boolean unregister() {
		if(sipManager==null||sipProfile==null) return true;
		
		// Unregister from the SIP server.
		try {
			sipManager.unregister(sipProfile, registrationListener); 
			sipManager.close(sipProfile.getUriString());
			
			return true;	
		} catch(Exception e) {
			e.printStackTrace();
		}  finally {
			// Runs even on failure, so the next register rebuilds the manager and profile, and the
			// next getInstance makes a new object.
			sipManager = null;
			sipProfile = null;
			instance = null;
		}
		return true;
	}
	
	public boolean isRegistered() {
		try {
			return sipManager!=null && sipProfile!=null && sipManager.isRegistered(sipProfile.getUriString());
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		return false;
	}

	public SipManager getSipManager() {
		return sipManager;
	}
}
