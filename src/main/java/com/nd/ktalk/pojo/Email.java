/*
 * Holds one email entry (address, type code and label) and renders it as a JSON object with the
 * keys address, type and label. ContactSyncItem collects these and embeds each entry's JSON in its
 * email array.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

@SuppressWarnings("serial")
public class Email implements Serializable {
    public String address;
    public String label;
    public int type;
    public Email(String address, int type, String label) {
        this.address = address;
        this.type = type;
        this.label = label;
    }
    
    public String toJson() {
        // If building fails, the method returns "" after printing the stack trace. ContactSyncItem
        // still follows it with a comma.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("address").value(address).key("type")
                    .value(type).key("label").value(
                            label).endObject();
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
