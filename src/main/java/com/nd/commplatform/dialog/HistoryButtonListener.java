/*
 * Opens the plain history dialog when the cache is missing or empty, and the adapter-backed dialog
 * with delete buttons once at least one account is cached.
 */
package com.nd.commplatform.dialog;

import android.view.View;

class HistoryButtonListener implements View.OnClickListener {
    final ThirdAccountInputContent owner;

    HistoryButtonListener(ThirdAccountInputContent thirdAccountInputContent) {
        this.owner = thirdAccountInputContent;
    }

    public void onClick(View v) {
        if (AccountCache.accounts == null || AccountCache.accounts.size() == 0) {
            this.owner.showSimpleHistoryDialog();
        } else {
            this.owner.showHistoryDialog();
        }
    }
}
