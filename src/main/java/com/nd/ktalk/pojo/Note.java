/*
 * Holds a contact's note text. The constructor takes the text either raw or wrapped in a JSON
 * object, and toJson always writes it as {"note": ...}. Output from toJson can therefore be passed
 * back with isJson set to true.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 
 * TODO 备注
 *
 */
@SuppressWarnings("serial")
public class Note implements Serializable {
    public String note;

    /**
     * @param note
     * @param isJson
     *            注 body中为 json格式
     * @throws JSONException
     */
    public Note(String note, boolean isJson) throws JSONException {
        if (isJson) {
            // Throws JSONException if the text is not a JSON object. A missing "note" key gives ""
            // through optString.
            JSONObject jsonObject = new JSONObject(note);
            this.note = jsonObject.optString("note");
        } else {
            this.note = note;
        }
    }

    public String toJson() {
        // Stays "" if building fails, and the exception is only printed.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("note").value(note).endObject();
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
