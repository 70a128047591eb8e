/*
 * Handles a pick in the number chooser for the call option. It starts CallingActivity with the
 * contact id and the chosen number, reaching the fragment through the option listener and its
 * long-click listener.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.ktalk.activity.CallingActivity;
import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

class CallChoiceListener implements DialogInterface.OnClickListener
{
	final ContactOptionClickListener parent;
	private final int fromContactId;
	private final ArrayList<PhoneNumber> numbers;
	
	CallChoiceListener(ContactOptionClickListener parent, int fromContactId, ArrayList<PhoneNumber> numbers){
		this.parent = parent;
		this.fromContactId = fromContactId;
		this.numbers = numbers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parent.outer.fragment.activity, CallingActivity.class);
		intent.putExtra("call_contact_id", fromContactId);
		// which is the tapped row of a chooser built from this same list in the same order, so it
		// indexes numbers directly.
		intent.putExtra("call_number", numbers.get(which).getNumber());
		parent.outer.fragment.startActivity(intent);
	}
}
