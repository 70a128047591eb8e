/*
 * Parses one page of contacts returned by a server. The paging counters come from the top-level
 * object, and each element of the "response" array becomes a ContactSyncItem.
 */
package com.nd.ktalk.pojo;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *TODO 从服务器端获取的联系人数据
 */

public class DownloadContactsData {
	/**
	 * 共取回了n条信息
	 */
	public final int count;
	/**
	 * 当前页数
	 */
	public final int page;
	/**
	 * 联系人个数
	 */
	public final int total;
	/**
	 * 联系人信息
	 */
	public final LinkedList contacts = new LinkedList();

	
	public DownloadContactsData(String json) throws JSONException {
	    JSONObject jobj = new JSONObject(json);
	    // optInt gives 0 for missing or non-numeric counters instead of throwing.
	    count = jobj.optInt("count");
	    page=jobj.optInt("page");
	    total=jobj.optInt("total");
	    // optJSONArray returns null when "response" is missing or is not an array. contacts then
	    // stays empty.
	    JSONArray jsonArray = jobj.optJSONArray("response");
	    if (jsonArray != null) {
	        int itemCount = jsonArray.length();
	        JSONObject item = null;
	        ContactSyncItem contact = null;
	        for (int index = 0; index < itemCount; index++) {
	            item = jsonArray.getJSONObject(index);
	            if (item != null) {
	                // A JSONException from any entry, such as one with no phone array, escapes the
	                // constructor, and the whole page is lost.
	                contact = new ContactSyncItem(item.toString());
	                contacts.add(contact);
	            }
	        }
	    }
    }
	
	@Override
    public String toString() {
        return "DownloadContactsData [count=" + count + ", page=" + page
                + ", total=" + total + ", contactSyncItemList=" + contacts + "]";
    }
}
