/*
 * Holds one instant messaging handle: its data, type code, label, protocol and custom protocol. It
 * renders them as a JSON object for ContactSyncItem's "im" array, with the custom protocol written
 * under "custom_protocol".
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 
 * TODO 即时消息
 *
 */
@SuppressWarnings("serial")
public class InstantMessage implements Serializable{
    public String data;
    public String label;
    public String protocol;
    public String customProtocol;
    public int type;
    public InstantMessage(String data, int type, String label, String protocol, String customProtocol) {
        this.data = data;
        this.type = type;
        this.label = label;
        this.protocol = protocol;
        this.customProtocol = customProtocol;
    }
    
    public String toJson() {
        // Returned unchanged as "" when building fails, so one bad entry becomes an empty element
        // in the caller's array text.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("data").value(data).key("type").value(type).key(
                    "label").value(label).key("protocol").value(protocol).key("custom_protocol").value(customProtocol).endObject();
            json = jsonRes.toString();            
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
