/*
 * Sends one synchronous HTTP POST and returns the response body as text. post opens the connection
 * and sets the shared session cookie and any header map as request properties. It then writes the
 * form fields, URL-encoded and joined with "&", followed by an optional raw body, and reads the
 * reply as UTF-8. The stores set and clear the static cookie. post is synchronized on the class,
 * so only one request runs at a time.
 */
package com.nd.ktalk.store;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import android.os.Build;

import org.apache.http.cookie.SetCookie;

import com.nd.ktalk.AppConfig;

public class HttpUtil {

	/**
	 * Shared by all callers; when non-null it is sent as a "Cookie: name=value" header on every
	 * post.
	 */
	public static SetCookie sessionCookie = null;

	static {
		// On platforms older than Froyo, HTTP keep-alive is turned off for the whole process
		// through the system property.
		if ( AppConfig.sdkVersion < Build.VERSION_CODES.FROYO ) {
			System.setProperty( "http.keepAlive", "false" );
		}
	}

	@SuppressWarnings("unchecked")
	public final synchronized static String post( String urlStr, Map infoMap, Map paramsMap, String body ) throws IOException {
		InputStream in;
		String responseString = null;
		URL url = null;
		URLConnection urlConnection = null;
		HttpURLConnection connection = null;
		DataOutputStream output = null;

		try {
			url = new URL( urlStr );
			urlConnection = url.openConnection();
			connection = (HttpURLConnection) urlConnection;
			connection.setRequestMethod( "POST" );
			connection.setDoInput( true );
			connection.setDoOutput( true );

			if ( sessionCookie != null ) {
				// When the caller passes a map, the Cookie entry is added to that same map.
				if ( infoMap == null ) {
					infoMap = new Hashtable();
				}
				infoMap.put( "Cookie", sessionCookie.getName() + "=" + sessionCookie.getValue() );
			}

			if ( infoMap != null && infoMap.size() > 0 ) {
				Set<String> keySet = infoMap.keySet();
				for ( String setKey : keySet ) {
					connection.setRequestProperty( setKey, (String) infoMap.get( setKey ) );
				}
			}

			try {
				output = new DataOutputStream( connection.getOutputStream() );
				// Example: {action=help} becomes "action=help", and {action=push, id=7} becomes
				// "action=push&id=7" or the reverse, since map iteration order is not fixed;
				// entries with null values are skipped.
				if ( paramsMap != null && paramsMap.size() > 0 ) {
					Iterator iterator = paramsMap.keySet().iterator();
					String key;
					String value;
					StringBuffer params = new StringBuffer();
					String spacer = "&";
					boolean spaceNeeded = false;
					while ( iterator.hasNext() ) {
						key = (String) iterator.next();
						value = (String) paramsMap.get( key );
						if ( value != null ) {
							// The one-argument URLEncoder.encode encodes with the platform default
							// charset.
							value = URLEncoder.encode( value );
							if ( spaceNeeded ) {
								params.append( spacer );
							}
							params.append( key );
							params.append( "=" );
							params.append( value );
							spaceNeeded = true;
						}
					}
					// writeBytes writes only the low byte of each char; the encoded values are
					// ASCII.
					output.writeBytes( params.toString() );
				}
				if ( body != null ) {
					output.writeBytes( body );
				}
			} finally {
				// Flushing and closing in finally sends the body before the response is read, and
				// releases the stream even if writing failed.
				if ( output != null ) {
					output.flush();
					output.close();
				}
			}

			in = (InputStream) connection.getContent();
			// the server's JSON comes in UTF-8
			Reader reader = new InputStreamReader( in, "UTF-8" );
			StringBuffer result = new StringBuffer();
			int ch;
			// Reads one char at a time until read returns -1 at end of stream.
			while ( ( ch = reader.read() ) != -1 ) {
				result.append( (char) ch );
			}
			reader.close();
			connection.disconnect();
			responseString = result.toString();
		} catch ( Throwable e ) {
			// Disconnects on any failure, then rethrows the same throwable unchanged, so callers
			// see the original IOException or runtime error.
			if ( connection != null ) {
				connection.disconnect();
			}
			throw sneakyThrow( e );
		}

		return responseString;
	}

	// Rethrows any exception, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		// The cast to T is unchecked and erased, so the throwable propagates as it is; the
		// declared RuntimeException is never returned and only lets callers write "throw".
		throw (T) thrown;
	}

}
