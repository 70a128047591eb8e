/*
 * Shows one contact's name and a list of that contact's call records, both taken from intent
 * extras; CallHistoryDetailAdapter renders the list and CallHistoryItemClickListener handles taps.
 */
package com.nd.ktalk.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.adapter.CallHistoryDetailAdapter;
import com.nd.ktalk.pojo.ContactItem;

import java.util.ArrayList;

/**
 * 一组通话记录的详情，点击一条记录回拨该号码
 */
public class CallHistoryDetailActivity extends BaseActivity {

	ContactItem contact;
	ArrayList callHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callhistory_detail);
		// The contact extra is required: without it, getContactName throws NullPointerException.
		contact = (ContactItem) getIntent().getSerializableExtra("ContactItem");
		callHistory = (ArrayList) getIntent().getSerializableExtra("callHistoryList");
		((TextView) findViewById(R.id.tvContactName)).setText(contact.getContactName());
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new CallHistoryDetailAdapter(this, callHistory));
		list.setOnItemClickListener(new CallHistoryItemClickListener(this));
	}
}
