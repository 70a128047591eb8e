/*
 * Downloads the contact list. setParams selects the "return_data" action with an optional page
 * number. fetchContacts posts the request to the contacts endpoint and hands the raw text to
 * DownloadContactsData, keeping that text for getResponseStr.
 */
package com.nd.ktalk.store;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.DownloadContactsData;

/**
 * 下载通讯录
 */
public class ContactDownloadStore extends BaseStore {

	private String responseStr = "";

	public ContactDownloadStore() {
	}

	@Override
	public Object execute() {
		return fetchContacts();
	}

	@Override
	public void setParams( Object params ) {
		// A null page sends only the action field; page 2 adds the field "page"="2".
		Integer page = (Integer) params;
		if ( page == null ) {
			keys = new String[] { "action" };
			values = new String[] { "return_data" };
		} else {
			keys = new String[] { "action", "page" };
			values = new String[] { "return_data", String.valueOf( page ) };
		}

	}

	public DownloadContactsData fetchContacts() {
		DownloadContactsData contacts = null;
		// Replaces the inherited url before posting, so this store always uses the contacts
		// endpoint.
		this.url = "https://call.voip.example/txl/txl.php";
		try {
			responseStr = request();
			DebugLog.error( "DownloadContactStore", "##responseStr=" + responseStr );

			contacts = new DownloadContactsData( responseStr );

		} catch ( Exception e ) {
			DebugLog.error( "DownloadContactStore", "DownloadContactStore load data failed" );
			e.printStackTrace();
		}

		return contacts;
	}

	public String getResponseStr() {
		return responseStr;
	}

}
