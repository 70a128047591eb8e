/*
 * A name with a type and label. toJson and toString render it as a JSON object keyed name, type
 * and label; on a JSON error they print the trace and yield an empty string.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

public class NamedLabel implements Serializable {
	public String name;
	public int type;
	public String label;
	
	public NamedLabel(String name, int type, String label) {
		this.name = name;
		this.type = type;
		this.label = label;
	}	
	
	public String toJson() {
		String json = "";
		try {
			json = new JSONStringer().object()
					.key("name").value(name)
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
