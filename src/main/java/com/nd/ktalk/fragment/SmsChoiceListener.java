/*
 * Handles a pick in the number chooser for the SMS option by starting an ACTION_SENDTO intent with
 * an smsto: URI built from the chosen number; which indexes numbers in chooser order.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

class SmsChoiceListener implements DialogInterface.OnClickListener
{
	final ContactOptionClickListener parent;
	private final ArrayList<PhoneNumber> numbers;
	
	SmsChoiceListener(ContactOptionClickListener parent, ArrayList<PhoneNumber> numbers){
		this.parent = parent;
		this.numbers = numbers;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.get(which).getNumber()));
		parent.outer.fragment.startActivity(intent);
	}
}
