/*
 * Shows the common-phone list: entries loaded by CommonTelBook go into a CommonTelAdapter on the
 * standard list view, with a close button and an item click listener bound to this activity.
 */
package com.nd.ktalk.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.ktalk.R;
import com.nd.ktalk.adapter.CommonTelAdapter;
import com.nd.ktalk.util.CommonTelBook;

/**
 * 常用电话：按类别列出common_tel.db中的号码，点击拨打
 */
public class CommonTelActivity extends BaseActivity {

	CommonTelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_tel);
		findViewById(R.id.btnLeft).setOnClickListener(new CommonTelCloseListener(this));
		// Entries are loaded synchronously on the UI thread before the list is shown.
		adapter = new CommonTelAdapter(this, CommonTelBook.loadEntries(this));
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CommonTelItemClickListener(this));
	}
}
