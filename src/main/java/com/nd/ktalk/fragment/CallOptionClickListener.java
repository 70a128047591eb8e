/*
 * Carries out the option picked in the call history long-press dialog, by the index order
 * CallHistoryLongClickListener used: call, text, view or add contact, edit the number on the
 * dialer, or delete the entry's records. The saved-contact flag picks the number source: the
 * contact's matched number when saved, otherwise digits pulled from the contact name field. The
 * dialog is dismissed after every choice, unknown indices included.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;

import com.nd.ktalk.activity.CallingActivity;
import com.nd.ktalk.activity.ContactDetailActivity;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.StringUtil;

class CallOptionClickListener implements DialogInterface.OnClickListener {
	
	final CallHistoryLongClickListener parent;
	
	private final boolean isContact;
	private final ContactItem contact;
	private final CallHistoryItem callLog;
	
	CallOptionClickListener(final CallHistoryLongClickListener parent,
			final boolean isContact, final ContactItem contact,
			final CallHistoryItem callLog) {
		this.parent = parent;
		this.isContact = isContact;
		this.contact = contact;
		this.callLog = callLog;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {        
        case 0: {
            //  直接拨打
            Intent intent = new Intent(parent.host.activity, CallingActivity.class);
            // Only a saved contact passes its id; otherwise the name field holds the number, and
            // just its digits are sent.
            if (isContact) {
                intent.putExtra("call_contact_id", contact.getContactId());
                intent.putExtra("call_number", contact.getMatchNumber().getNumber());
            } else {
                intent.putExtra("call_number",
                		StringUtil.extractDigits(contact.getContactName()));
            }
            
            parent.host.startActivity(intent);
            break;
        }
        
        case 1: {
            //  发送短信
        	final String number;
            if (isContact) {
                number = contact.getMatchNumber().getNumber();
            } else {
                number = contact.getContactName();
            }
            final Intent intent = new Intent(Intent.ACTION_SENDTO,
            		Uri.parse("smsto:" + StringUtil.extractDigits(number)));
            parent.host.startActivity(intent);
            break;
        }
        
        case 2: {
            if (isContact) {
                //  查看联系人
                final Intent intent = new Intent(parent.host.activity, ContactDetailActivity.class);
                // The ContactItem goes in as an extra, which Intent allows only for Serializable
                // or Parcelable values.
                intent.putExtra("ContactItem", contact);
                parent.host.activity.startActivity(intent);
            } else {
                //  保存联系人
                final Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setData(Contacts.People.CONTENT_URI);
                // Unlike the other branches, this one prefills the raw name field text, not its
                // extracted digits.
                intent.putExtra(Contacts.Intents.Insert.PHONE, contact.getContactName());
                parent.host.startActivity(intent);
            }
            break;
        }
        
        case 3: {
            //  切换到拨号盘，并将号码传过去
            final Intent intent = new Intent(parent.host.activity, MainActivity.class);
            // The number goes in showingNum, next to the GotoMainActivity value 2, for
            // MainActivity to read.
            intent.putExtra("GotoMainActivity", 2);
            intent.putExtra("showingNum", (isContact
            		? contact.getMatchNumber().getNumber()
            		: StringUtil.extractDigits(contact.getContactName())));
            parent.host.startActivity(intent);
            break;
        }
        
        // Deletes all records of the entry's group, then reloadData refreshes the list.
        case 4: {
            // 删除记录
        	this.parent.host.deleteGroupRecords(callLog);
            parent.host.reloadData();
            break;
        }
        
        default: {
            break;
        }
        }
        
        dialog.dismiss();
    }
}
