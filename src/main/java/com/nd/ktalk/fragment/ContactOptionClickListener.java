/*
 * Carries out the option picked in the long-press dialog for one contact: call, SMS, view details,
 * edit the number before calling, or delete. For call, SMS and edit, a contact with more than one
 * number first gets a number chooser, and that chooser's listener finishes the action. With a
 * single number the action runs at once.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.ktalk.activity.CallingActivity;
import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.util.ContactUtil;

import java.util.ArrayList;

class ContactOptionClickListener implements DialogInterface.OnClickListener {
	private final ArrayList<PhoneNumber> numbers;
	private final int contactId;
	private final ContactItem contact;
	final ContactLongClickListener outer;
	
	ContactOptionClickListener(ContactLongClickListener outer, ArrayList<PhoneNumber> numbers, int fromContactId, ContactItem contact){
		this.outer = outer;
		this.numbers = numbers;
		this.contactId = fromContactId;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
		{
			// numbers holds at least one entry, because the dialog only opens for a non-empty
			// list, so get(0) below is in range.
			if (numbers.size() > 1) {
				outer.showNumberChooser(numbers, new CallChoiceListener(this, contactId, numbers));
			} else {
				Intent intent = new Intent(outer.fragment.activity, CallingActivity.class);
				intent.putExtra("call_contact_id", contactId);
				intent.putExtra("call_number", numbers.get(0).getNumber());							
				outer.fragment.startActivity(intent);
			}
		}
			break;
		case 1:
		{
			if (numbers.size() > 1) {
				outer.showNumberChooser(numbers, new SmsChoiceListener(this, numbers));
			} else {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.get(0).getNumber()));
				outer.fragment.startActivity(intent);
			}
		}
			break;
		case 2:
		{
			Intent intent = new Intent(outer.fragment.activity, ContactDetailActivity.class);
	    	intent.putExtra("ContactItem", contact);
	    	outer.fragment.activity.startActivity(intent);	
		}
			break;
		case 3:
		{
			if (numbers.size() > 1) {
				outer.showNumberChooser(numbers, new ShowNumberChoiceListener(this, numbers));
			} else {
				Intent intent = new Intent(outer.fragment.activity, MainActivity.class);
	            // ShowNumberChoiceListener sends MainActivity this same pair of extras, value 2
	            // plus showingNum.
	            intent.putExtra("GotoMainActivity", 2);
	            intent.putExtra("showingNum", numbers.get(0).getNumber());
	            outer.fragment.startActivity(intent);
			}
		}
			break;
		case 4:
		{
			ContactUtil.deleteContact(outer.fragment.activity.getContentResolver(), contactId);
			// DeleteSuccessRunnable runs on the list view 1500 ms after the delete call; it
			// reloads the fragment data and shows a toast.
			outer.fragment.contactList.postDelayed(new DeleteSuccessRunnable(this), 1500);
		}
			break;
		}
		
		// Closes the options dialog on every branch, including when a chooser has just been
		// opened.
		dialog.dismiss();
		
	}
}
