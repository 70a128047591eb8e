/*
 * Uploads contacts. setParams serializes a ContactSyncItem to JSON, Base64-encodes its UTF-8 bytes
 * and sends them as "data" with the "inser_data" action. upload posts the request to the contacts
 * endpoint and parses the reply into a ServerMessage.
 */
package com.nd.ktalk.store;

import android.util.Base64;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.pojo.ContactSyncItem;

import java.io.UnsupportedEncodingException;

/** 
 * 上传通讯录
 */
public class UploadContactStore extends BaseStore {

	public UploadContactStore() {
	}

	@Override
	public Object execute() {
		return upload();
	}

	@Override
	public void setParams( Object params ) {
		ContactSyncItem syncItem = (ContactSyncItem) params;
		keys = new String[] { "action", "data" };
		try {
			// Base64.DEFAULT wraps its output with line breaks; they are URL-encoded along with
			// the rest of the value. If encoding fails, values keeps its previous contents.
			values = new String[] { "inser_data", new String( Base64.encode( syncItem.toJson().getBytes( "UTF-8" ), Base64.DEFAULT ) ) };
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
	}

	public ServerMessage upload() {
		ServerMessage serverMessage = null;

		this.url = "https://call.voip.example/txl/txl.php";
		try {
			// Calls sendRequest directly, which gives the same synchronized path as request.
			String responseStr = sendRequest();
			DebugLog.error( "UploadContactStore", "##responseStr=" + responseStr );

			serverMessage = ServerMessage.parse( responseStr );
		} catch ( Exception e ) {
			DebugLog.error( "UploadContactStore", "UploadContactStore load data failed" );
			e.printStackTrace();
			// A failure yields a ServerMessage with an empty message and status 1 instead of null.
			serverMessage = new ServerMessage( "", 1 );
		}
		return serverMessage;
	}

}
