/*
 * A SIP address with a type and label. toJson writes it as a JSON object keyed sip_address, type
 * and label, and toString returns the same text; a JSON error yields an empty string.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

public class SipAddress implements Serializable{
	public String sipAddress;
	public int type;
	public String label;
	
	public SipAddress(String number, int type, String label) {
		this.sipAddress = number;
		this.type = type;
		this.label = label;
	}	
	
	public String toJson() {
		String json = "";
		try {
			json = new JSONStringer().object()
					.key("sip_address").value(sipAddress)
					.key("type").value(type)
					.key("label").value(label)
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public String toString() {
		return toJson();
	}
}
