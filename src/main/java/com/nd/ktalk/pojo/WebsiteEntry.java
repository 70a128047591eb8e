/*
 * A website URL with a type and label. toJson writes it as a JSON object keyed url, type and
 * label, and toString returns the same text; a JSON error yields an empty string.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

public class WebsiteEntry implements Serializable {
	public String url;
	public int type;
	public String label;
	
	public WebsiteEntry(String url, int type, String label) {
		this.url = url;
		this.type = type;
		this.label = label;
	}
	
	public String toJson() {
		String json = "";
		try {
			json = new JSONStringer().object()
					.key("url").value(url)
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
