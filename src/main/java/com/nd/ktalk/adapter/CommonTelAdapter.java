/*
 * Shows CommonTel entries as rows of title and number, reading straight from the LinkedList it was
 * given.
 */
package com.nd.ktalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.CommonTel;

import java.util.LinkedList;

public class CommonTelAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;

	private LinkedList items;

	public CommonTelAdapter(Context context, LinkedList items) {

		this.context = context;
		// Kept by reference, not copied, so changes the caller makes to the list show on the next
		// getCount or getView.
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * LinkedList.get walks the list, so each lookup costs time in proportion to the position.
	 */
	public CommonTel getEntry(int position) {
		return (CommonTel) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * convertView is reused when given; both text fields are set on every bind, so no stale values
	 * remain.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_common_tel, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView tvNumber = (TextView) convertView.findViewById(R.id.number);

		CommonTel item = getEntry(position);
		title.setText(item.getTitle());
		tvNumber.setText(item.getNumber());

		return convertView;
	}
}
