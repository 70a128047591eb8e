/*
 * Keeps three dialer on/off flags in the "app_preferences" store through PrefsHelper, written as
 * the strings "1" and "0". Each flag is read lazily into a static cache that all instances share.
 * Each setter writes its preference and then clears its cache, so the next getter reloads the
 * value from storage.
 */
package com.nd.ktalk.audio;

import android.content.Context;

import com.nd.ktalk.util.PrefsHelper;

public class DialerSettings {

	/**
	 * Static cache of the raw "dialer_panel" value; null means it is not loaded yet or a setter
	 * has just cleared it.
	 */
	private static String dialerPanelCache;

	private static String dialSoundCache;

	private static String autoChoseLineCache;

	private PrefsHelper prefs;

	public DialerSettings( Context context ) {
		prefs = new PrefsHelper(context,"app_preferences");
	}

	public void setDialerPanelEnabled( boolean visible ) {
		prefs.putString( "dialer_panel", visible ? "1" : "0" );
		dialerPanelCache = null;
	}

	public boolean isDialerPanel() {
		if ( dialerPanelCache == null ) {
			dialerPanelCache = prefs.getString( "dialer_panel", "0" );
		}
		return "1".equals( dialerPanelCache );
	}

	public void setSoundEnabled( boolean sound ) {
		prefs.putString( "dial_sound", sound ? "1" : "0" );
		dialSoundCache = null;
	}

	public boolean isDialSound() {
		if ( dialSoundCache == null ) {
			// Defaults to "1", so sound stays on until it is switched off; the other two flags
			// default to "0".
			dialSoundCache = prefs.getString( "dial_sound", "1" );
		}
		return "1".equals( dialSoundCache );
	}

	public void setAutoChooseLine( boolean auto ) {
		prefs.putString( "auto_chose_line", auto ? "1" : "0" );
		autoChoseLineCache = null;
	}

	public boolean isAutoChoseLine() {
		if ( autoChoseLineCache == null ) {
			autoChoseLineCache = prefs.getString( "auto_chose_line", "0" );

		}
		return "1".equals( autoChoseLineCache );
	}

}
