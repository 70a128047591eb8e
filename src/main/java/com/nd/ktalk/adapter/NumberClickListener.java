/*
 * Serves both the call and SMS buttons of a number row, telling them apart by view id.
 */
package com.nd.ktalk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.PhoneNumber;

class NumberClickListener implements View.OnClickListener {
    final NumberListAdapter adapter;

    private final PhoneNumber number;

    NumberClickListener(NumberListAdapter adapter, PhoneNumber number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCall:
                // Calls go through the activity's call method with the contact id and the number.
                adapter.activity.call(number.getContactId(), number.getNumber());
                break;
            case R.id.btnSms:
                // SMS uses an ACTION_SENDTO intent with an smsto: URI so a messaging app opens
                // addressed to the number; any other view id does nothing.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+number.getNumber()));
                adapter.activity.startActivity(sendIntent);
                break;
          
        }
    }

}
