/*
 * Records a contact's membership in one group by the group's row id and source id, and renders
 * both as JSON for ContactSyncItem's group membership array. The keys are "group_row_id" and
 * "group_source_id".
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 
 * TODO 组成员
 *
 */
@SuppressWarnings("serial")
public class GroupMembership implements Serializable {
    public long groupRowId;
    public String groupSourceId;
    public GroupMembership(long groupRowId, String groupSourceId) {
        this.groupRowId = groupRowId;
        this.groupSourceId = groupSourceId;
    }

    public String toJson() {
        // Stays "" if JSONStringer throws. The failure is only printed, never rethrown.
        String json = "";
        JSONStringer jsonRes = null;
        try {
            jsonRes = new JSONStringer();
            jsonRes.object().key("group_row_id").value(groupRowId).key(
                    "group_source_id").value(groupSourceId).endObject();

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
