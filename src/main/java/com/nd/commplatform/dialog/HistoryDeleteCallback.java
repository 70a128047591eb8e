/*
 * Finishes a history deletion started from a row's delete button. On a zero status it corrects the
 * marked row, removes the entry at the stored position from AccountCache.accounts and refreshes
 * the adapter. Other statuses go to ErrorHandler.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;

final class HistoryDeleteCallback extends NdCallbackListener {
    final HistoryAdapter adapter;
    final int position;

    HistoryDeleteCallback(HistoryAdapter historyAdapter, int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    public void callback(int statusCode, Object result) {
        this.adapter.owner.setLoading(false);
        if (statusCode == 0) {
            // keep the selection on the same entry after the removal
            if (this.adapter.selectedIndex == this.position) {
                this.adapter.selectedIndex = -1;
            } else if (this.adapter.selectedIndex > this.position) {
                // Example: with the marker on row 3 and row 1 deleted, the marker moves to row 2.
                this.adapter.selectedIndex--;
            }
            AccountCache.accounts.remove(this.position);
            this.adapter.notifyDataSetChanged();
            return;
        }
        ErrorHandler.handleError(this, this.adapter.getContext(), statusCode);
    }
}
