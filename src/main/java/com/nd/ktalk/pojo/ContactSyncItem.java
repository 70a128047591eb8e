/*
 * Holds everything known about one contact and turns it into JSON for sync. One constructor fills
 * every part by querying a ContentResolver through ContactSyncManager, one for each field. Another
 * rebuilds only the id, name and phones from JSON sent by a server. toJson writes the fields back
 * out by hand, and toString returns that JSON.
 */
package com.nd.ktalk.pojo;

import android.content.ContentResolver;

import com.nd.ktalk.util.ContactSyncManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条联系人的所有信息
 * 
 */
@SuppressWarnings("serial")
public class ContactSyncItem implements Serializable {
    
    /**
     * Key names used in the JSON that toJson writes. The JSON constructor reads KEY_NAME and
     * KEY_PHONE from them.
     */
    final static String KEY_NAME = "name";
    final static String KEY_NICKNAME = "nickName";
    final static String KEY_EMAIL = "email";
    final static String KEY_NOTE = "note";
    final static String KEY_IM = "im";
    final static String KEY_ADDRESS = "address";
    final static String KEY_ORGANIZATION = "organization";
    final static String KEY_PHONE = "phone";
    final static String KEY_CONTACT_ID = "contactId";
    final static  String KEY_GROUP_MEMBERSHIP = "groupMembership";
    final static String KEY_EVENT = "event";
    final static String KEY_RELATION = "relation";
    final static String KEY_WEB_SITE = "webSite";

    public NickName nickName;
    public Note note;
    public ContactPhoto photo;
    /** 联系人值Id*/
    public int contactId = -1;
    /**
     * The lists start empty, but the fields are public and loadFromResolver replaces them with
     * whatever ContactSyncManager returns. toJson therefore checks each one for null as well.
     */
    public LinkedList emails = new LinkedList();
    /** 组 */
    public LinkedList groups = new LinkedList();
    public LinkedList events = new LinkedList();
    public LinkedList phones = new LinkedList();    
    public LinkedList relations = new LinkedList();
    public LinkedList sipAddresses = new LinkedList();
    public LinkedList addresses = new LinkedList();
    public LinkedList organizations = new LinkedList();
    public LinkedList websites = new LinkedList();
    public LinkedList instantMessages = new LinkedList();
    public StructuredName name;

    public ContactSyncItem() {
    }

    /**
     * contactId must be assigned before loadFromResolver runs, because every query there is keyed
     * by it.
     */
    public ContactSyncItem(int contactId, ContentResolver contentResolver) {
        this.contactId = contactId;
        loadFromResolver(contentResolver);
    }

    /**
     * Only the id, name and phones are restored. Every other field keeps its default.
     */
    public ContactSyncItem(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        this.contactId = jsonObject.optInt("contactid");           
        // optString gives "" for a missing name, so name is never null on this path.
        this.name = new StructuredName(
                jsonObject.optString(KEY_NAME));      
        // The phone list is read as text and parsed again as an array. A missing key gives "", and
        // new JSONArray("") throws JSONException, so input without phones fails the whole
        // constructor.
        String currentPhones = jsonObject.optString(KEY_PHONE);  


        JSONArray jsonArray = new JSONArray(currentPhones);
        int size = jsonArray.length();
        for (int i = 0; i < size; ++i) {
            // Each element must be a JSON object, or getJSONObject throws. It is serialized back
            // to text for ContactPhone's string constructor.
            JSONObject jsonItem = jsonArray.getJSONObject(i);
            ContactPhone phone = new ContactPhone(jsonItem.toString());
            phones.add(phone);
        }         
    }

    /**
     * One ContactSyncManager lookup per field. Each assignment replaces the field, including the
     * lists made at declaration.
     */
    private void loadFromResolver(ContentResolver contentResolver) {
        name = ContactSyncManager.getNameInfo(contentResolver, contactId);
        nickName = ContactSyncManager.getNicknameInfo(contentResolver, contactId);
        note = ContactSyncManager.getNoteInfo(contentResolver, contactId);
        instantMessages = ContactSyncManager.getImInfos(contentResolver, contactId);
        addresses = ContactSyncManager.getAddressInfos(contentResolver, contactId);
        emails = ContactSyncManager.getEmailInfos(contentResolver, contactId);
        events = ContactSyncManager.getEventInfos(contentResolver, contactId);
        groups = ContactSyncManager.getGroupInfos(contentResolver, contactId);
        phones = ContactSyncManager.getPhoneInfos(contentResolver, contactId);
        photo = ContactSyncManager.getPhotoInfo(contentResolver, contactId);
        relations = ContactSyncManager.getRelationInfos(contentResolver, contactId);
        organizations = ContactSyncManager.getOrganizationInfos(contentResolver, contactId);
        websites = ContactSyncManager.getWebsiteInfos(contentResolver, contactId);
        sipAddresses = ContactSyncManager.getSipInfos(contentResolver, contactId);
    }

    /**
     * Builds the object by appending pieces to a string. Every section ends with a comma, and the
     * final trailing comma is removed before the closing brace. The id is written as a quoted
     * string. For id 5 with one email and no name, the output is
     * {"contactId":"5","display_name":"","email":[{...}]}.
     */
    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append('{');

        sb.append("\"").append(KEY_CONTACT_ID).append("\":\"");
        sb.append(contactId);
        sb.append('\"').append(',');

        if (name != null) {
            sb.append("\"display_name\":");
            // JSONObject.quote adds the surrounding quotes and escapes the characters JSON
            // requires, so a name containing quotes stays valid.
            sb.append(JSONObject.quote(name.displayName));
            sb.append(',');

            sb.append("\"").append(KEY_NAME).append("\":");
            sb.append(name.toJson());
            sb.append(',');
        } else {
            // With no name, an empty display_name is still written. The "name" key is left out.
            sb.append("\"display_name\":\"");
            sb.append("");
            sb.append('\"').append(',');
        }

        if (nickName != null) {
            sb.append("\"").append(KEY_NICKNAME).append("\":");
            sb.append(nickName.toJson());
            sb.append(',');
        }

        if (note != null) {
            sb.append("\"").append(KEY_NOTE).append("\":");
            sb.append(note.toJson());
            sb.append(',');
        }

        if (emails != null && emails.size() > 0) {
            sb.append("\"").append(KEY_EMAIL).append("\":[");
            for (Iterator iter = emails.iterator(); iter.hasNext();) {
                Email item = (Email) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            // Removes the comma after the last element. The list is non-empty here, so that comma
            // is always present.
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (events != null && events.size() > 0) {
            sb.append("\"").append(KEY_EVENT).append("\":[");
            for (Iterator iter = events.iterator(); iter.hasNext();) {
                Event item = (Event) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (groups != null && groups.size() > 0) {
            sb.append("\"").append(KEY_GROUP_MEMBERSHIP).append("\":[");
            for (Iterator iter = groups.iterator(); iter.hasNext();) {
                GroupMembership item = (GroupMembership) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (phones != null && phones.size() > 0) {
            sb.append("\"").append(KEY_PHONE).append("\":[");
            for (Iterator iter = phones.iterator(); iter.hasNext();) {
                ContactPhone item = (ContactPhone) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (relations != null && relations.size() > 0) {
            sb.append("\"").append(KEY_RELATION).append("\":[");
            for (Iterator iter = relations.iterator(); iter.hasNext();) {
                NamedLabel item = (NamedLabel) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (sipAddresses != null && sipAddresses.size() > 0) {
            // The key is written as a literal here rather than through a constant.
            sb.append("\"sipAddress\":[");
            for (Iterator iter = sipAddresses.iterator(); iter.hasNext();) {
                SipAddress item = (SipAddress) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (addresses != null && addresses.size() > 0) {
            sb.append("\"").append(KEY_ADDRESS).append("\":[");
            for (Iterator iter = addresses.iterator(); iter.hasNext();) {
                Address item = (Address) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (organizations != null && organizations.size() > 0) {
            sb.append("\"").append(KEY_ORGANIZATION).append("\":[");
            for (Iterator iter = organizations.iterator(); iter.hasNext();) {
                Organization item = (Organization) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (websites != null && websites.size() > 0) {
            sb.append("\"").append(KEY_WEB_SITE).append("\":[");
            for (Iterator iter = websites.iterator(); iter.hasNext();) {
                WebsiteEntry item = (WebsiteEntry) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        if (instantMessages != null && instantMessages.size() > 0) {
            sb.append("\"").append(KEY_IM).append("\":[");
            for (Iterator iter = instantMessages.iterator(); iter.hasNext();) {
                InstantMessage item = (InstantMessage) iter.next();
                sb.append(item.toJson());
                sb.append(',');
            }
            if (sb.lastIndexOf(",") == (sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            sb.append(',');
        }

        // display_name is always written, so the object always has at least one section and this
        // strips the last section's comma. With nothing else set, the result is
        // {"contactId":"-1","display_name":""}.
        if (sb.lastIndexOf(",") == (sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append('}');

        return sb.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
