/*
 * Dialog button handler that asks MainActivity to show the push dialog again with the same item
 * list, then dismisses the current dialog.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;

import java.util.LinkedList;

class NextPushListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    private final LinkedList items;
    
    NextPushListener(MainActivity activity, LinkedList items) {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showPushDialog(items);
        dialog.dismiss();
    }
}
