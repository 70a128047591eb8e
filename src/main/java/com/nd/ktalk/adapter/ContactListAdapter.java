/*
 * Feeds the dialer's expandable contact list. It starts with one group of search results, and
 * callers can add or remove groups by key, with new groups placed on top. Each row's number label
 * comes from a table mapping contact id to number, held behind a soft reference. When that table
 * is missing, binding a row asks the handler on the worker LooperThread to build it, and the
 * rebuild posts a refresh through the main-looper handler so rows redraw with their labels. Rows
 * in the search group highlight the matched part of the number, or the first matchLength
 * characters of the name.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.util.DefaultPhotoCache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *联系人列表ListView适配器
 *
 */
public class ContactListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Static, so it is shared by every instance. A key missing here gives a header with no text.
	 */
	public static final Hashtable groupTitles = new Hashtable();
	// 包含的组件：搜索结果（如果非空），最近，收藏，通讯录
	private final ArrayList groupKeys;
	// 组件中包含的联系人
	public final Hashtable contactsByGroup;
	// 高亮显示搜索结果
	public static final ForegroundColorSpan highlightSpan;
	public static final BackgroundColorSpan highlightBackground;
	// 联系人名字中高亮显示的匹配长度
	public int matchLength;
	// 用于刷新缓存
	final Handler uiHandler = new Handler(Looper.getMainLooper());
	// 用于加载缓存
	Handler cacheHandler;
	// 加载缓存用的线程
	private Thread workerThread = new LooperThread(this);
	// 用于快速查找联系人对应的号码，在内存不足时自动释放
	SoftReference cache;
	/**
	 * Must be the main activity, because the cache handler reaches its core service to get the
	 * phone list.
	 */
	MainActivity activity;
	/**
	 * Set by setKeyword and read only when highlighting a number in the search group.
	 */
	private String keyword;
	// 组件标题
	static {
		groupTitles.put("search", "搜索结果");
		groupTitles.put("recent", "最近");
		groupTitles.put("favourite", "收藏夹");
		groupTitles.put("contact", "联系人");
		highlightSpan = new ForegroundColorSpan(Color.RED);
		highlightBackground = new BackgroundColorSpan(Color.YELLOW);
	}

	public ContactListAdapter(Activity activity, ExpandableListView el,
			String searchGroupKey, ArrayList searchResults) {
		// 启动查找缓存线程
		workerThread.setPriority(Thread.NORM_PRIORITY);
		// The worker sets cacheHandler only once its run reaches the looper. Rows bound before
		// that find it null and skip the rebuild request.
		workerThread.start();
		this.activity = (MainActivity) activity;
		inflater = activity.getLayoutInflater();
		listView = el;
		groupKeys = new ArrayList();
		contactsByGroup = new Hashtable();
		// At construction the search group is the first and only key, even when the result list is
		// empty.
		groupKeys.add(searchGroupKey);
		contactsByGroup.put(searchGroupKey, searchResults);
	}

	private String getNumberLabel(ContactItem contact) {
		String contactNumberLabel = "";
		Hashtable numbers = null;
		// A miss, either because the table was never built or because the garbage collector
		// cleared it, asks the worker to rebuild. The label stays empty for this bind, and the
		// refresh that follows fills it in.
		if (cache == null || (numbers = (Hashtable) cache.get()) == null)
			if (cacheHandler != null)
				cacheHandler.sendEmptyMessage(0);
		if (numbers != null) {
			StringBuilder builder = new StringBuilder();
			PhoneNumber number = (PhoneNumber) numbers.get(contact
					.getContactId());
			if (number != null) {
				// Number types other than home, mobile and work use the "other" label. A mobile
				// number, for example, gives the mobile label text, a space, then the number.
				int labelId = R.string.number_type_other;
				switch (number.getType()) {
				case Phone.TYPE_HOME:
					labelId = R.string.number_type_home;
					break;

				case Phone.TYPE_MOBILE:
					labelId = R.string.number_type_mobile;
					break;

				case Phone.TYPE_WORK:
					labelId = R.string.number_type_work;
					break;
				}
				contactNumberLabel = builder
						.append(activity.getResources().getString(labelId))
						.append(" ").append(number.getNumber()).toString();
			} else {
				// A contact with no entry in the table gets an empty label.
				contactNumberLabel = "";
			}
		}
		return contactNumberLabel;
	}

	public ContactItem getContact(int groupPosition, int childPosition) {
		String group = getGroupKey(groupPosition);
		ArrayList contacts = (ArrayList) contactsByGroup.get(group);
		// An empty group gives null instead of throwing, and getChildView checks for that null.
		return contacts.size() > 0 ? (ContactItem) contacts.get(childPosition)
				: null;
	}

	public String getGroupKey(int groupPosition) {
		return (String) groupKeys.get(groupPosition);
	}

	private ExpandableListView listView;

	/**
	 * Does nothing while no list view is set. Otherwise it collapses every group and then expands
	 * each one, so all groups end up expanded.
	 */
	public void expandAllGroups() {
		if (listView != null) {
			final int groupCount = getGroupCount();
			for (int index = 0; index < groupCount; index++)
				listView.collapseGroup(index);
			for (int index = 0; index < groupCount; index++)
				listView.expandGroup(index);
		}
	}

	public void setKeyword(String s) {
		keyword = s;
	}

	/**
	 * A non-empty list either inserts a new key at index 0, above existing groups, or replaces the
	 * list of an existing key in place. A null or empty list removes the key. For example, keys
	 * [search, contact] followed by updateGroup("recent", a list of 3) become [recent, search,
	 * contact], and a later call with null gives [search, contact] again.
	 */
	public void updateGroup(String groupKey, ArrayList contacts) {
		int pos = groupKeys.indexOf(groupKey);
		boolean exists = pos >= 0;
		if (contacts != null && contacts.size() > 0) {
			if (!exists)
				groupKeys.add(0, groupKey);
			contactsByGroup.put(groupKey, contacts);
			notifyDataSetChanged();
			// Expanding again afterwards opens a newly added or refreshed group.
			expandAllGroups();
		} else {
			if (exists) {
				contactsByGroup.remove(getGroupKey(pos));
				groupKeys.remove(pos);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Uses the same flat numbering as the group adapter: each group's header takes one slot, so
	 * position 0 and every header slot give null.
	 */
	public ContactItem getContactAt(int pos) {
		int index = 0;
		for (Iterator keyIterator = groupKeys.iterator(); keyIterator.hasNext();) {
			String groupKey = (String) keyIterator.next();
			ArrayList contacts = (ArrayList) contactsByGroup.get(groupKey);
			for (Iterator<ContactItem> iter = contacts.iterator(); iter
					.hasNext();) {
				ContactItem item = iter.next();
				if (++index != pos)
					continue;
				return item;
			}
			index++;
		}
		return null;
	}

	/**
	 * Empties the table and drops the reference, so the next row bind finds no cache and asks the
	 * worker to rebuild from the current phone list.
	 */
	public void clearCache() {
		Hashtable numbers;
		if (cache != null) {
			numbers = (Hashtable) cache.get();
			if (numbers != null)
				numbers.clear();
			cache = null;
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getContact(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dialer_contact, null);
		}
		TextView tvContactName = (TextView) convertView
				.findViewById(R.id.tvContactName);
		TextView tvContactNumber = (TextView) convertView
				.findViewById(R.id.tvContactNumber);
		ImageView imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
		ImageView imgShowDetial = (ImageView) convertView
				.findViewById(R.id.imgShowDetial);
		ContactItem data = getContact(groupPosition, childPosition);
		// The label is computed once here and used both by rows outside the search group and by
		// search rows that have no matched number.
		String numberLabel = getNumberLabel(data);
		if (data != null) {
			tvContactName.setText(data.getContactName());
			String groupKey = getGroupKey(groupPosition);
			if ("search".equals(groupKey)) {
				PhoneNumber number = data.getMatchNumber();
				if (number != null) {
					String numberStr = number.getNumber();
					// An empty keyword gives -1, so the number shows with nothing highlighted.
					int index = TextUtils.isEmpty(keyword) ? -1 : numberStr
							.indexOf(keyword);
					// Highlights keyword.length() characters starting at the first match. For
					// example, number 5551234 with keyword 123 highlights indices 4 to 7.
					if (index >= 0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(
								numberStr);
						builder.setSpan(highlightSpan, index, index
								+ keyword.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.setSpan(highlightBackground, index, index
								+ keyword.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvContactNumber.setText(builder);
					} else {
						tvContactNumber.setText(numberStr);
					}
				} else {
					// With no matched number, the match is treated as a prefix of the name. The
					// span end is clamped to the name's length, so a matchLength of 5 on a
					// three-letter name highlights all three letters.
					String name = data.getContactName();
					SpannableStringBuilder builder = new SpannableStringBuilder(
							name);
					int range = builder.length();
					builder.setSpan(
							highlightSpan,
							0,
							matchLength <= range ? matchLength : range,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(
							highlightBackground,
							0,
							matchLength <= range ? matchLength : range,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvContactName.setText(builder);
					tvContactNumber.setText(numberLabel);
				}
			} else {
				tvContactNumber.setText(numberLabel);
			}
			// A new listener on each bind keeps a recycled row tied to the contact it now shows.
			imgShowDetial.setOnClickListener(new ContactInfoClickListener(this,
					data));
			// Ids of zero or below get the default head without a photo cache lookup.
			if (data.getContactId() > 0) {
				Bitmap bitmap = DefaultPhotoCache.getCachedPhoto(data);
				if (bitmap == null || bitmap.isRecycled())
					imgHead.setImageResource(R.drawable.ic_default_head);
				else
					imgHead.setImageBitmap(bitmap);
			} else {
				imgHead.setImageResource(R.drawable.ic_default_head);
			}
		}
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
		// Headers are TextViews built here, which is why a recycled one can be cast back to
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
