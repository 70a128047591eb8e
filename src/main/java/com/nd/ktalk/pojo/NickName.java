/*
 * Holds a contact's nickname with its type code and label, and renders them as a JSON object with
 * the keys name, type and label. ContactSyncItem writes this object under its nickName key.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 
 * TODO 昵称
 *
 */
@SuppressWarnings("serial")
public class NickName implements Serializable {
    public String name;
    public String label;
    public int type;
    
    public NickName(String name, int type, String label) {
        this.name = name;
        this.type = type;
        this.label = label;
    }
    
    public String toJson() {
        // Left as "" when JSONStringer throws. The exception is printed, and the method still
        // returns normally.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("name").value(name).key("type")
                    .value(type).key("label").value(label).endObject();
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
