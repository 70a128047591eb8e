/*
 * Backs the account history dialog of ThirdAccountInputContent. The row count, the items and the
 * row text all come from the shared AccountCache.accounts list. A marker shows on selectedIndex,
 * and each row's delete button starts a removal whose HistoryDeleteCallback edits the list and
 * refreshes the adapter.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Reads rows straight from AccountCache.accounts rather than its own array, so a deletion
 * shows after notifyDataSetChanged. Each row has a delete button.
 */
class HistoryAdapter extends ArrayAdapter implements View.OnClickListener {
    final ThirdAccountInputContent owner;
    private NdFrameInnerContent parentContent;
    /**
     * The row that shows the marker; -1 means no row is marked.
     */
    int selectedIndex;

    public HistoryAdapter(ThirdAccountInputContent thirdAccountInputContent, Context context, NdFrameInnerContent parent, int textViewResourceId, int textViewId) {
        // The super constructor gets no items, so ArrayAdapter's own list stays empty and the
        // overrides below supply the data.
        super(context, textViewResourceId, textViewId);
        this.owner = thirdAccountInputContent;
        this.parentContent = parent;
        this.selectedIndex = -1;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public String getHistoryItem(int position) {
        if (AccountCache.accounts != null) {
            return (String) AccountCache.accounts.get(position);
        }
        return "";
    }

    public int getCount() {
        if (AccountCache.accounts != null) {
            // At most five rows are listed: with 8 cached accounts getCount returns 5, and with 3
            // it returns 3.
            return AccountCache.accounts.size() > 5 ? 5 : AccountCache.accounts.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);
        View deleteButton = item.findViewById(ViewIds.historyItemDelete);
        // The tag is set again on every call because recycled rows come back carrying the tag of
        // their old position.
        deleteButton.setTag(Integer.valueOf(position));
        deleteButton.setOnClickListener(this);
        ((TextView) item.findViewById(ViewIds.historyItemText)).setText((CharSequence) AccountCache.accounts.get(position));
        item.findViewById(ViewIds.historyItemSelected).setVisibility(position == this.selectedIndex ? View.VISIBLE : View.GONE);
        return item;
    }

    public void onClick(View view) {
        Integer indexObj = (Integer) view.getTag();
        if (indexObj != null) {
            int index = indexObj.intValue();
            String account = (String) AccountCache.accounts.get(index);
            HistoryDeleteCallback callback = new HistoryDeleteCallback(this, index);
            this.owner.setLoading(false);
            // The callback is registered on parentContent; showHistoryDialog passes the same panel
            // as both owner and parent.
            this.parentContent.addCallback(5, callback, true);
            this.owner.setLoading(true);
            // The cached list is not changed here; HistoryDeleteCallback removes the entry only
            // after a zero status.
            SessionManager.getInstance().removeAccount(account, getContext(), callback);
        }
    }
}
