/*
 * Receives the account history from SessionManager.loadAccounts, which fetchAccountHistory starts.
 * It stores the list in AccountCache.accounts, prefills the account field with the first entry,
 * clears the password and clears focus.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.Vector;

final class HistoryLoadListener extends NdCallbackListener {
    final ThirdAccountInputContent owner;

    HistoryLoadListener(ThirdAccountInputContent content) {
        this.owner = content;
    }

    public void onHistoryLoaded(int statusCode, ArrayList<String> accounts) {
        this.owner.setLoading(false);
        if (statusCode == 0) {
            if (accounts != null) {
                AccountCache.accounts = accounts;
                if (accounts.size() > 0) {
                    this.owner.accountInput.setText(accounts.get(0));
                }
                this.owner.passwordInput.setText(null);
                this.owner.clearFocus();
            } else {
                // A null list still leaves an empty Vector in the cache, so the cache is no longer
                // null and onContentShow does not fetch again.
                AccountCache.accounts = new Vector();
            }
        } else {
            ErrorHandler.handleError(this, this.owner.getContext(), statusCode);
        }
    }

    public void callback(int statusCode, Object result) {
        // The result is cast to ArrayList, so a result of any other type throws
        // ClassCastException.
        onHistoryLoaded(statusCode, (ArrayList) result);
    }
}
