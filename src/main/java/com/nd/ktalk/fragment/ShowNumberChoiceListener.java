/*
 * Handles a pick in the number chooser for the edit-before-call option. It opens MainActivity with
 * GotoMainActivity set to 2 and the chosen number as showingNum, the same extras the single-number
 * path sends.
 */
package com.nd.ktalk.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

class ShowNumberChoiceListener implements DialogInterface.OnClickListener
{
	final ContactOptionClickListener parent;
	private final ArrayList<PhoneNumber> numbers;
	
	ShowNumberChoiceListener (ContactOptionClickListener parent, ArrayList<PhoneNumber> numbers){
		this.parent = parent;
		this.numbers = numbers;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parent.outer.fragment.activity, MainActivity.class);
        intent.putExtra("GotoMainActivity", 2);
        intent.putExtra("showingNum", numbers.get(which).getNumber());
        parent.outer.fragment.startActivity(intent);
	}
}
