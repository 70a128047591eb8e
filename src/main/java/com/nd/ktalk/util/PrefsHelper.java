/*
 * Wraps one named SharedPreferences file opened in private mode; a missing string key reads as an
 * empty string.
 */
package com.nd.ktalk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private  SharedPreferences prefs;

	
	public PrefsHelper(Context context,String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public void putInt(String key,int value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		// commit() writes synchronously on the calling thread, and its success result is
		// discarded.
		edit.commit();
	}

	public String getString(String key) {
		return getString(key, "");
	}

	
	public void putString(String key,String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	
}
