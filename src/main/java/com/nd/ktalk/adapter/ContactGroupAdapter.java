/*
 * Feeds an expandable list of contacts sorted into groups by key, such as recent and favourite,
 * with one header per group and one row per contact. Group order comes from the keys of the
 * supplied table, which are copied into a list each time the table is set; every position lookup
 * goes through that list. Each row wires a star toggle and a detail button, both of which use this
 * adapter's activity, and shows the cached photo or a default head.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.DefaultPhotoCache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 收藏联系人和最近联系人列表ListView适配器
 * 
 * 
 */
public class ContactGroupAdapter extends BaseExpandableListAdapter {
	/**
	 * Maps each group key to its header text. A key missing here gives a header with no text.
	 */
	public static final Hashtable groupTitles = new Hashtable();
	static {
		groupTitles.put("recent", "最近联系人");
		groupTitles.put("favourite", "收藏夹");
	}
	// 组件
	private final ArrayList groupKeys = new ArrayList();
	// 联系人
	private Hashtable contactsByGroup;
	Activity activity;
	private ExpandableListView listView;

	/**
	 * The order follows the Hashtable's key iteration, which is not insertion order. The empty
	 * loop body is intended: the update clause adds each key.
	 */
	private void buildGroupKeys() {
		groupKeys.clear();
		for (Iterator iterator = contactsByGroup.keySet().iterator(); iterator
				.hasNext(); groupKeys.add((String) iterator.next()))
			;
	}

	public ContactGroupAdapter(Activity activity, ExpandableListView ev,
			Hashtable contactsByGroup) {
		this.activity = activity;
		this.contactsByGroup = contactsByGroup;
		listView = ev;
		buildGroupKeys();
	}

	public ContactItem getContact(int groupPosition, int childPosition) {
		String group = getGroupKey(groupPosition);
		ArrayList contacts = (ArrayList) contactsByGroup.get(group);
		return (ContactItem) contacts.get(childPosition);
	}

	public String getGroupKey(int groupPosition) {
		return (String) groupKeys.get(groupPosition);
	}

	/**
	 * Collapses every group and then expands each one, so all groups end up expanded whatever
	 * state they were in before.
	 */
	public void expandAllGroups() {
		final int groupCount = getGroupCount();
		for (int index = 0; index < groupCount; index++)
			listView.collapseGroup(index);
		for (int index = 0; index < groupCount; index++)
			listView.expandGroup(index);
	}

	/**
	 * Replaces the whole table and rebuilds the key list. The list only redraws after a separate
	 * call to notifyDataSetChanged.
	 */
	public void setContacts(Hashtable data) {
		contactsByGroup = data;
		buildGroupKeys();
	}

	/**
	 * Maps a flat position, in which each group's header takes one slot, to its contact. Headers
	 * and positions past the end give null. For example, with group A holding 2 contacts and group
	 * B holding 1, positions 1 and 2 give A's contacts, position 3 is B's header and gives null,
	 * position 4 gives B's contact, and position 0 gives null.
	 */
	public ContactItem getContactAt(int pos) {
		int index = 0;
		for (Iterator iter = groupKeys.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			ArrayList contacts = (ArrayList) contactsByGroup.get(key);
			for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
				ContactItem item = (ContactItem) iterator.next();
				index++;
				if (index == pos) {
					return item;
				}
			}
			// Counts the slot taken by the next group's header.
			index++;
		}
		return null;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getContact(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates a new row only when no recycled view is passed in; otherwise the old row's
		// views are overwritten below.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_contact_people, null);
		TextView tvContactName = (TextView) convertView
				.findViewById(R.id.tvContactName);
		ImageView imgFavourite = (ImageView) convertView
				.findViewById(R.id.imgFavourite);

		ImageView imgShowDetial = (ImageView) convertView
				.findViewById(R.id.imgShowDetial);
		ImageView imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
		ContactItem contact = getContact(groupPosition, childPosition);
		tvContactName.setText(contact.getContactName());

		imgFavourite
				.setImageResource(contact.isStarred() ? R.drawable.ic_contact_starred
						: R.drawable.ic_contact_unstarred);
		// New listeners are made on each bind, so a recycled row acts on the contact it now shows
		// and not the one it showed before.
		imgFavourite.setOnClickListener(new FavouriteToggleListener(this,
				contact));
		
		// 详单
		imgShowDetial.setOnClickListener(new ContactDetailClickListener(
				this, contact));
		// Falls back to the default head when no photo is cached or the cached bitmap has been
		// recycled, because a recycled bitmap cannot be drawn.
		Bitmap bitmap = DefaultPhotoCache.getCachedPhoto(contact);
		if (bitmap == null || bitmap.isRecycled())
			imgHead.setImageResource(R.drawable.ic_default_head);
		else
			imgHead.setImageBitmap(bitmap);
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		String group = getGroupKey(groupPosition);
		ArrayList contacts = (ArrayList) contactsByGroup.get(group);
		return contacts.size();
	}

	public Object getGroup(int groupPosition) {
		return getGroupKey(groupPosition);
	}

	public int getGroupCount() {
		return groupKeys.size();
	}

	public long getGroupId(int groupPosition) {
		return 0L;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View header;
		// Headers are plain TextViews built here, so a recycled header can be cast back to
		// TextView.
		if (convertView == null) {
			TextView tv = new TextView(activity);
			tv.setBackgroundResource(R.drawable.bg_list_tag);
			tv.setTextColor(activity.getResources().getColor(
					R.color.text_contact_group));
			header = tv;
		} else
			header = convertView;
		((TextView) header)
				.setText((CharSequence) groupTitles
						.get(getGroupKey(groupPosition)));
		return header;
	}

	public boolean hasStableIds() {
		// The ids are all 0, so they cannot follow groups and rows that move.
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
