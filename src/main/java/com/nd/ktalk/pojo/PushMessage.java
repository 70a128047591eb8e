/*
 * Holds one push message: status, id, title, body and time added. Fields are either filled from a
 * JSON object or left at their defaults by the no-argument constructor and set directly.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * TODO 推送消息
 *
 */
public class PushMessage implements Serializable {

    /**
     * 状态
     */
    public int status;
    /**
     * 消息id
     */
    public int id;
    /**
     * 推送消息的标题
     */
    public String title;
    /**
     * 推送消息的内容
     */
    public String body;
    /**
     * 消息添加时间
     */
    public long addTime;

    public PushMessage() {
    }

    /**
     * Missing keys do not throw: the numbers default to 0 and the strings to "". The time is read
     * from the lowercase key "addtime".
     */
    public PushMessage(String json) throws JSONException {
        final JSONObject jobj = new JSONObject(json);
        status = jobj.optInt("status");
        id = jobj.optInt("id");
        title = jobj.optString("title");
        body = jobj.optString("body");
        addTime = jobj.optLong("addtime");
    }

    @Override
    public String toString() {
        return "PushMessage [status=" + status + ", id=" + id + ", title="
                + title + ", body=" + body + ", addtime=" + addTime + "]";
    }

}
