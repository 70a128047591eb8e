/*
 * Opens an options dialog for a contact that is long-pressed in either the full list or the
 * frequent list. The pressed row is mapped to a ContactItem through the matching adapter, and the
 * contact's numbers are read from the content resolver. ContactOptionClickListener receives the
 * dialog's clicks and calls back into showNumberChooser when the contact has several numbers.
 */
package com.nd.ktalk.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.util.ContactUtil;

import java.util.ArrayList;

//联系人列表长按监听
class ContactLongClickListener implements AdapterView.OnItemLongClickListener{
	final ContactFragment fragment;

	
	ContactLongClickListener(ContactFragment fragment){
		this.fragment = fragment;
	}
	
	private void showOptions(ContactItem selectedContact){
		String[] options;
		
		Resources res = fragment.activity.getResources();
		ContentResolver cr = fragment.activity.getContentResolver();
		int contactId = selectedContact.getContactId();
		
		ArrayList<PhoneNumber> nums = ContactUtil.getPhoneNumbers(cr, selectedContact.getContactId());
		// The option handlers read numbers.get(0), so the dialog needs at least one number; a null
		// or empty list gets a toast instead.
		if (nums != null && nums.size()>0) { 
			// This order fixes the which index that ContactOptionClickListener sees: 0 call, 1
			// SMS, 2 view, 3 edit before call, 4 delete.
			options = new String[] {
					res.getString(R.string.option_make_call), 
					res.getString(R.string.option_sms_to),
					res.getString(R.string.option_contact_view),
					res.getString(R.string.option_edit_before_call),
					res.getString(R.string.option_contact_delete)
					};
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			builder.setTitle(selectedContact.getContactName());
			builder.setItems(options, new ContactOptionClickListener(this, nums, contactId, selectedContact));
			builder.create().show();
			
		} else {
			Toast.makeText(fragment.activity, "获取联系人号码失败", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	//显示号码选择 用户可以选择使用哪个号码
	final void showNumberChooser(ArrayList<PhoneNumber> nums, DialogInterface.OnClickListener clickListener) {
		String[] numbers = new String[nums.size()];
		int index = 0;
		for (PhoneNumber n : nums) {
			numbers[index] = n.getNumber();
			index++;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
		builder.setTitle("请选择一个号码");
		// -1 leaves no row checked at first. Taps go through DialogClickWrapper with the given
		// listener, and each row index matches the order of nums.
		builder.setSingleChoiceItems(numbers, -1, new DialogClickWrapper(this, clickListener));
		builder.create().show();
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ContactItem selectedContact = null;
		if(parent == fragment.contactList){
			if(fragment.allContacts != null){
				selectedContact = fragment.contactAdapter.getContact(position);
			}
		}
		else if(parent == fragment.frequentList){
			if (fragment.frequentAdapter != null) {
				// The frequent list's rows sit one ahead of the adapter's indices, so list
				// position 1 reads item 0.
				selectedContact = fragment.frequentAdapter.getContactAt(position - 1);
			}
		}
		if(null != selectedContact){
			showOptions(selectedContact);
		}
		
		// Returns true even when no contact was found, so every long press is consumed.
		return true;
	}
}
