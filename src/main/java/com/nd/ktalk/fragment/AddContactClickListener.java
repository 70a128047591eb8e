/*
 * Opens the system insert-contact screen with the phone field prefilled from the dialer's number
 * input, starting it through the host fragment's activity.
 */
package com.nd.ktalk.fragment;

import android.content.Intent;
import android.provider.Contacts;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {
	
	final DialerFragment host;
	
	AddContactClickListener(final DialerFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(Contacts.People.CONTENT_URI);
        // The text is read at click time, so whatever is typed, even nothing, becomes the
        // prefilled phone.
        intent.putExtra(Contacts.Intents.Insert.PHONE, host.showNumberInput.getText().toString());
        host.activity.startActivity(intent);
    }
    
}
