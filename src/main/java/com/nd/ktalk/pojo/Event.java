/*
 * Holds one dated contact event (start date text, type code and label) and renders it as JSON for
 * ContactSyncItem's event array. The date is written under the key "start_date".
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 
 * TODO 事项
 *
 */
@SuppressWarnings("serial")
public class Event implements Serializable {
    public String startDate;
    public String label;
    public int type;
    public Event(String startDate, int type, String label) {
        this.startDate = startDate;
        this.type = type;
        this.label = label;
    }
    public String toJson() {
        // Stays "" when JSONStringer throws. The caller receives an empty string, not an
        // exception.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("start_date").value(startDate).key("type")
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
