/*
 * Base class for the request classes. Each subclass fills the parallel keys and values arrays in
 * setParams, and execute then calls request. request posts those arrays as form fields to url
 * through HttpUtil and returns the raw response text. The session cookie lives in a static field
 * of HttpUtil, so setting or clearing it here affects every store.
 */
package com.nd.ktalk.store;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Hashtable;

import org.apache.http.impl.cookie.BasicClientCookie;

public abstract class BaseStore {

	protected String url = "https://call.voip.example/index.php";

	/**
	 * Parallel to values: keys[i] is sent with values[i], so values must be at least as long as
	 * keys.
	 */
	protected String[] keys = new String[0];

	protected String[] values = new String[0];

	public BaseStore() {

	}

	public abstract Object execute();

	public abstract void setParams( Object params );

	public synchronized void setCookie( BasicClientCookie cookie ) {
		HttpUtil.sessionCookie = cookie;
	}

	public synchronized String sendRequest() {
		return doRequest();
	}

	public synchronized String request() {
		return sendRequest();
	}

	/**
	 * Any IOException, including MalformedURLException and ProtocolException, is printed and null
	 * is returned; other exceptions propagate.
	 */
	protected String doRequest() {

		String result = null;
		try {
			Hashtable<String, String> params = null;
			// With no keys, params stays null and HttpUtil writes no form fields.
			if ( keys != null && keys.length > 0 ) {
				params = new Hashtable<String, String>();
				int i = 0;
				for ( String key : keys ) {
					// Hashtable does not accept null values, so every entry of values paired with
					// a key must be non-null.
					params.put( key, values[i++] );
				}
			}

			result = HttpUtil.post( url, null, params, null );

		} catch ( MalformedURLException e ) {
			e.printStackTrace();
		} catch ( ProtocolException e ) {
			e.printStackTrace();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return result;
	}

	public void clearCookie() {
		HttpUtil.sessionCookie = null;
	}
}
