/*
 * Parses a push response into a status code and a list of PushMessage objects. The "message" value
 * is read as text and parsed again as an array, and each element is handed to PushMessage's JSON
 * constructor.
 */
package com.nd.ktalk.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * TODO 推送信息
 *
 */
public class PushInfo implements Serializable {

    public int status;

    public final LinkedList<PushMessage> msgList = new LinkedList<PushMessage>();

    public PushInfo(String json) throws JSONException {
        final JSONObject jobj = new JSONObject(json);
        // A missing status reads as 0.
        status = jobj.optInt("status");
        final String msgJsonArrayStr = jobj.optString("message");
        // A missing or empty "message" leaves msgList empty. Non-array text throws JSONException.
        if (!TextUtils.isEmpty(msgJsonArrayStr)) {
            final JSONArray jsonArray = new JSONArray(msgJsonArrayStr);
            if (jsonArray != null) {
                int count = jsonArray.length();
                for (int index = 0; index < count; index++) {
                    // Each element must be a JSON object. Any failure throws out of the
                    // constructor, and the messages parsed so far are lost with it.
                    msgList.add(new PushMessage(jsonArray.getJSONObject(index).toString()));
                }
            }
        }
    }

    @Override
    public String toString() {
        return "PushInfo [status=" + status + ", msgList=" + msgList + "]";
    }

}
