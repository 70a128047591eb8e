/*
 * Holds the nine parts of a contact's structured name and moves them between the object itself, a
 * JSON object with snake_case keys, and a ContactsContract StructuredName row. The JSON
 * constructor and toJson use the same nine keys, so toJson output parses back to the same values,
 * except that null becomes an empty string.
 */
package com.nd.ktalk.pojo;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StructuredName implements Serializable {
	public String displayName;
	public String givenName;
	public String familyName;
	public String prefix;
	public String middleName;
	public String suffix;
	public String phoneticGivenName;
	public String phoneticMiddleName;
	public String phoneticFamilyName;
	
	public StructuredName(String displayName, String givenName, String familyName, String prefix, 
			String middleName, String suffix, String phoneticGivenName, String phoneticMiddleName, String phoneticFamilyName) {
		super();
		this.displayName = displayName;
		this.givenName = givenName;
		this.familyName = familyName;
		this.prefix = prefix;
		this.middleName = middleName;
		this.suffix = suffix;
		this.phoneticGivenName = phoneticGivenName;
		this.phoneticMiddleName = phoneticMiddleName;
		this.phoneticFamilyName = phoneticFamilyName;
	}
	
	/**
	 * optString fills a missing key with an empty string, so no field is null after this
	 * constructor; only text that is not a JSON object throws.
	 */
	public StructuredName(String jsonContent) throws JSONException{
		JSONObject json = new JSONObject(jsonContent);
		displayName = json.optString("display_name");
		givenName = json.optString("given_name");
		familyName = json.optString("family_name");
		prefix = json.optString("prefix");
		middleName = json.optString("middle_name");
		suffix = json.optString("suffix");
		phoneticGivenName = json.optString("phonetic_given_name");
		phoneticMiddleName = json.optString("phonetic_middle_name");
		phoneticFamilyName = json.optString("phonetic_family_name");
	}
	
	public String toJson() {
		String json = "";
		try {
			// Each null is written as an empty string, so a successful output always contains all
			// nine keys.
			json = new JSONStringer().object()
					.key("display_name").value(displayName == null ? "" : displayName)
					.key("given_name").value(givenName == null ? "" : givenName)
					.key("family_name").value(familyName == null ? "" : familyName)
					.key("prefix").value(prefix == null ? "" : prefix)
					.key("middle_name").value(middleName == null ? "" : middleName)
					.key("suffix").value(suffix == null ? "" : suffix)
					.key("phonetic_given_name").value(phoneticGivenName == null ? "" : phoneticGivenName)
					.key("phonetic_middle_name").value(phoneticMiddleName == null ? "" : phoneticMiddleName)
					.key("phonetic_family_name").value(phoneticFamilyName == null ? "" : phoneticFamilyName)
					.endObject().toString();
		} catch (JSONException e) {
			// On a JSON error the trace is printed and the empty string is returned.
			e.printStackTrace();
		}
		return json;
	}
		
	/**
	 * Only non-empty parts become columns, so a null or empty part leaves its column out of the
	 * row rather than writing an empty value. For example, a name read from JSON with no
	 * middle_name key has middleName "" and puts no MIDDLE_NAME column.
	 */
	public ContentValues toContentValues() {
		ContentValues names = new ContentValues();
					
		if (!TextUtils.isEmpty(displayName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
		}
		if (!TextUtils.isEmpty(givenName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, givenName);
		}
		if (!TextUtils.isEmpty(familyName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, familyName);
		}
		if (!TextUtils.isEmpty(prefix)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.PREFIX, prefix);
		}
		if (!TextUtils.isEmpty(middleName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName);
		}
		if (!TextUtils.isEmpty(suffix)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, suffix);
		}
		if (!TextUtils.isEmpty(phoneticGivenName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, phoneticGivenName);
		}
		if (!TextUtils.isEmpty(phoneticMiddleName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, phoneticMiddleName);
		}
		if (!TextUtils.isEmpty(phoneticFamilyName)) {
			names.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, phoneticFamilyName);
		}

		
		return names;
	}
	
	@Override
	public String toString() {
		return toJson();
	}
}
