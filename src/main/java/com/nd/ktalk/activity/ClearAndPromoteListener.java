/*
 * Dialog button handler that empties the list it was given and dismisses the dialog, then opens
 * PromotionActivity. The list is stored by reference, so the caller's own list is cleared.
 */
package com.nd.ktalk.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.LinkedList;

class ClearAndPromoteListener implements DialogInterface.OnClickListener {
    
    final MainActivity activity;
    private final LinkedList items;
    
    ClearAndPromoteListener(MainActivity activity, LinkedList items) {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        items.clear();
        dialog.dismiss();
        activity.startActivity(new Intent(activity, PromotionActivity.class));
    }
}
