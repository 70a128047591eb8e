/*
 * Feeds an expandable list of call history in which each group is a CallHistoryItem key of a
 * TreeMap and its value is that group's ArrayList of CallRecord entries. The groups list mirrors
 * the keys of whichever map is active, so positions are resolved through groups and records
 * through callHistoryMap. applyFilter rebuilds both from sourceMap, choosing either all groups or
 * only those whose first record is a missed call. Each group row shows its first record and
 * carries a HistoryClickListener that deletes the group's call log entries or opens the detail
 * screen, depending on editMode.
 */
package com.nd.ktalk.adapter;

import android.graphics.Bitmap;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DefaultPhotoCache;
import com.nd.ktalk.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

public class CallHistoryAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    /**
     * Package-private so HistoryClickListener can reach the activity and its coreService.
     */
    MainActivity activity;

    /**
     * Group keys in the iteration order of callHistoryMap; index i here is group position i, so
     * this must be rebuilt whenever callHistoryMap changes.
     */
    private ArrayList groups;

    /**
     * The map currently shown, either sourceMap or filteredMap; HistoryClickListener reads it
     * directly to pass a group's records on.
     */
    TreeMap callHistoryMap;

    /**
     * Unfiltered data that every filter pass starts from.
     */
    private TreeMap sourceMap; 

    /**
     * Reused across filter passes: cleared and refilled each time, holding the same list objects
     * as sourceMap.
     */
    private TreeMap filteredMap; 

    /**
     * Read at click time by HistoryClickListener, so toggling it changes what an already bound
     * button does.
     */
    boolean editMode;

    /**
     * Starts unfiltered, with sourceMap and callHistoryMap pointing at the same map and groups
     * filled from its keys.
     */
    public CallHistoryAdapter(MainActivity activity, TreeMap callHistoryMap) {
        super();
        this.activity = activity;
        this.callHistoryMap = callHistoryMap;
        this.inflater = activity.getLayoutInflater();
        this.groups = new ArrayList();
        this.sourceMap = callHistoryMap;
        this.filteredMap = new TreeMap();
        for (Iterator iter = callHistoryMap.keySet().iterator(); iter.hasNext();) {
            CallHistoryItem groupItem = (CallHistoryItem) iter.next();
            groups.add(groupItem);
        }
    }

    /**
     * Each record of the group is removed from the system call log by id. The map and groups are
     * left as they are; only setSourceMap or applyFilter rebuild them.
     */
    void deleteRecords(CallHistoryItem key) {
        ArrayList list = (ArrayList) this.callHistoryMap.get(key);
        if (list != null)
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                CallRecord record = (CallRecord) iter.next();
                ContactUtil.deleteCallLog(this.activity.getContentResolver(), record.getId());
            }

        notifyDataSetChanged();
    }

    /**
     * Returns null when the group has no list; a childPosition outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public CallRecord getRecord(int groupPosition, int childPosition) {
        CallHistoryItem key = getGroupKey(groupPosition);

        ArrayList list = (ArrayList) callHistoryMap.get(key);

        return list == null ? null : (CallRecord) list.get(childPosition);
    }

    public CallHistoryItem getGroupKey(int groupPosition) {
        return (CallHistoryItem) groups.get(groupPosition);
    }

    public ArrayList getRecords(CallHistoryItem key) {
        return (ArrayList) callHistoryMap.get(key);
    }

    /**
     * Replaces the data and drops back to the unfiltered view, since applyFilter(false) selects
     * sourceMap.
     */
    public void setSourceMap(TreeMap callHistoryMap) {
        this.sourceMap = callHistoryMap;
        applyFilter(false);
        this.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void applyFilter(boolean missedOnly) { 
        filteredMap.clear();
        groups.clear();
        for (Iterator iter = sourceMap.keySet().iterator(); iter.hasNext();) {
            CallHistoryItem groupItem = (CallHistoryItem) iter.next();
            ArrayList records = (ArrayList) sourceMap.get(groupItem);
            if (records != null && records.size() > 0 && ((CallRecord) records.get(0)).getType() == CallLog.Calls.MISSED_TYPE)
                filteredMap.put(groupItem, records);
        }
        // groups is refilled from the chosen map's keys, so positions follow the TreeMap key
        // order.
        this.callHistoryMap = missedOnly ? filteredMap : sourceMap;
        for (Iterator iter = callHistoryMap.keySet().iterator(); iter.hasNext();) {
            CallHistoryItem groupItem = (CallHistoryItem) iter.next();
            groups.add(groupItem);
        }
        this.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ContactItem getContact(int groupPosition) {
        return ((CallHistoryItem) groups.get(groupPosition)).getContactItem();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupKey(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Binds a group row from the group's first record; children are never rendered as their own
     * views here.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_call_history, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvDay = (TextView) convertView.findViewById(R.id.tvDay);
        ImageButton delBtn = (ImageButton) convertView.findViewById(R.id.btn_callhistory_edit);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
        ImageView stateIcon = (ImageView) convertView.findViewById(R.id.stateIcon);

        // Child 0 stands for the whole group; a missing list falls back to a placeholder record
        // with id -1, the current date and outgoing type so the setText calls below still get
        // values.
        CallRecord record = getRecord(groupPosition, 0);
        if (record == null)
            record = new CallRecord(-1, "未知", "", new Date(), CallLog.Calls.OUTGOING_TYPE);
        CallHistoryItem callHistoryItem = getGroupKey(groupPosition);
        ContactItem contact = callHistoryItem.getContactItem();
        tvName.setText(contact.getContactName());

        // Edit mode shows the delete image and makes the button visible; otherwise only the image
        // is swapped.
        if (editMode) {
            delBtn.setImageResource(R.drawable.btn_delete_pressed);
            delBtn.setVisibility(View.VISIBLE);
        } else {
            delBtn.setImageResource(R.drawable.btn_callhistory_edit_normal);
        }
        tvNumber.setText(record.getNumber());
        tvTime.setText(StringUtil.formatTime(record.getDate()));
        tvDay.setText(StringUtil.formatRelativeDay(record.getDate()));
        // Incoming and outgoing get their own icons; every other type, missed included, uses the
        // third icon.
        switch (record.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_out);
                break;
            default:
                stateIcon.setBackgroundResource(R.drawable.ic_callhistory_no);
                break;
        }
        // A new listener on each bind ties a recycled row to the group it currently shows.
        delBtn.setOnClickListener(new HistoryClickListener(this, callHistoryItem, contact));
 
        // Contacts with id 0 or more use their cached photo; negative ids get the shared default
        // bitmap. Both paths fall back to the default head resource when the bitmap is null or
        // recycled, since a recycled Bitmap cannot be drawn.
        if (contact.getContactId() >= 0) {
            Bitmap photo = DefaultPhotoCache.getCachedPhoto(contact);
            if (photo != null && !photo.isRecycled())
                imgHead.setImageBitmap(photo);
            else
                imgHead.setImageResource(R.drawable.ic_default_head); 
        }

        else {

            Bitmap defaultBitmap = DefaultPhotoCache.loadDefaultBitmap(activity.getApplicationContext());
            if (defaultBitmap != null && !defaultBitmap.isRecycled())
                imgHead.setImageBitmap(defaultBitmap);
            else
                imgHead.setImageResource(R.drawable.ic_default_head); 
        }

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return getRecord(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Unlike getRecord, a group with no list here throws NullPointerException.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        CallHistoryItem key = getGroupKey(groupPosition);
        ArrayList records = (ArrayList) callHistoryMap.get(key);

        return records.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }



}
