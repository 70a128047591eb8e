/*
 * Shows a contact's name and a NumberListAdapter over the phone numbers looked up by the contact's
 * id.
 */
package com.nd.ktalk.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.adapter.NumberListAdapter;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.ContactUtil;

/**
 * 联系人详情：列出联系人的号码，每个号码可拨打或发短信
 */
public class ContactDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		// The intent must carry a ContactItem under "ContactItem"; without it the next line
		// throws.
		ContactItem contact = (ContactItem) getIntent().getSerializableExtra("ContactItem");
		((TextView) findViewById(R.id.tvContactName)).setText(contact.getContactName());
		((ListView) findViewById(android.R.id.list)).setAdapter(new NumberListAdapter(this,
				ContactUtil.getPhoneNumbers(getContentResolver(), contact.getContactId())));
	}
}
