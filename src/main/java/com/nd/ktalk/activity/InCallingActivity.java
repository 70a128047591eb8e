/*
 * Handles an incoming SIP call. It takes the call from the launching intent through the app's
 * SipManager, records the caller's name in IncomingCallSession and shows a PhoneGap page for the
 * call. A receiver for the "inCalling" action is registered in onCreate and removed in onDestroy.
 */
package com.nd.ktalk.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.IncomingCallSession;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.SipUtil;
import com.phonegap.DroidGap;

public class InCallingActivity extends DroidGap{

	private Intent callIntent;
	
	Happy91CallApplication app;
	
	SipAudioCall audioCall = null;
	SipAudioCall.Listener callListener = new SipAudioCall.Listener();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callIntent = getIntent();
		app = (Happy91CallApplication) this.getApplication();
		
		try{
			// On SipException, audioCall stays null, IncomingCallSession.callerName keeps its previous value
			// and the screen closes, since there is no call to answer or end.
			audioCall = SipUtil.getInstance(app).getSipManager().takeAudioCall(callIntent, callListener);
			// Prefers the peer's display name and falls back to the SIP user name when it is null.
			String sipUser = audioCall.getPeerProfile().getDisplayName();
			
			if(sipUser==null){
				sipUser = audioCall.getPeerProfile().getUserName();
			}
			IncomingCallSession.callerName = sipUser;
			DebugLog.error("InCallingActivity", "sip useName:"+sipUser);

		} catch (SipException e) {
			e.printStackTrace();
			finish();
		}
		
		// This still runs after finish() in the catch block, because finish() does not return;
		// onDestroy then unregisters the receiver as usual.
		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("inCalling");
		registerReceiver(callReceiver,callFilter);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scales the page to the screen width against an 800-pixel layout: a 480-pixel screen
		// gives 0.6, so the initial scale is 60 percent.
		float scale=(float)dm.widthPixels/800.0f;
		
		super.loadUrl("file:///android_asset/www/datadial.html");
		
		appView.setInitialScale((int)(scale*100));
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(callReceiver);
	}
	
	/**
	 * Created with the instance, so it exists before onCreate registers it.
	 */
	private final BroadcastReceiver callReceiver = new InCallReceiver(this);
}
