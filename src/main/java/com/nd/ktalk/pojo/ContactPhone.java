/*
 * A contact phone entry that converts between three forms: a JSON object keyed number, type and
 * label; a ContactsContract Phone row; and its string form, which is the same JSON.
 */
package com.nd.ktalk.pojo;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ContactPhone implements Serializable{
	public String number;
	public int type;
	public String label;
	
	public ContactPhone(String number, int type, String label) {
		this.number = number;
		this.type = type;
		this.label = label;
	}
	
	public ContactPhone(String jsonContent) throws JSONException{
		JSONObject json = new JSONObject(jsonContent);
		// Missing keys give an empty string or 0 rather than an error; only text that is not a
		// JSON object throws.
		number = json.optString("number");
		type = json.optInt("type");
		label = json.optString("label");
	}
	
	public String toJson() {
		String json = "";
		try {
			json = new JSONStringer().object()
					.key("number").value(number)
					.key("type").value(type)
					.key("label").value(label)
					.endObject().toString();
		} catch (JSONException e) {
			// On a JSON error the stack trace is printed and an empty string is returned.
			e.printStackTrace();
		}
		return json;
	}
	
	public ContentValues toContentValues(){
		ContentValues row = new ContentValues();
		row.put(Phone.NUMBER, number);
		row.put(Phone.TYPE, type);
		row.put(Phone.LABEL, label);

		return row;
	}
	
	@Override
	public String toString() {
		return toJson();
	}
}
