/*
 * On a refresh, onContentShow prefills the account field from the cache, or loads the history
 * through HistoryLoadListener when the cache is null. It also takes the platform from the extras
 * of panel 4002. The history button opens one of two dialogs, depending on whether the cache has
 * entries, and both dialogs' listeners write the picked account into the field and clear the
 * password. The action button hands both fields to BindClickListener, which logs in and reports
 * through BindCallback.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.Vector;

/**
 * Panel for entering a third-party platform account and password. It fills the account field from
 * the shared history in AccountCache.accounts.
 */
public class ThirdAccountInputContent extends NdFrameInnerContent {
    /**
     * Caps the preselected row in both history dialogs, matching the five rows HistoryAdapter
     * lists.
     */
    private static final int MAX_HISTORY_COUNT = 5;
    private static final int MAX_VISIBLE_ITEMS = 5;
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_SELECT = 4;
    private AlertDialog historyDialog;
    private View historyButton;
    private TextView platformLabel;
    /**
     * BindCallback reads its type and name; it is set only when a refresh finds panel 4002.
     */
    NdThirdPartyPlatform platform;
    protected EditText accountInput;
    protected EditText passwordInput;

    public ThirdAccountInputContent(Context context) {
        super(context);
    }

    private void fetchAccountHistory() {
        HistoryLoadListener listener = new HistoryLoadListener(this);
        // Follows the same order as the bind panel: loading is cleared, the listener is registered
        // under key 1, loading is set, and then the request starts.
        setLoading(false);
        addCallback(1, listener, true);
        setLoading(true);
        SessionManager.getInstance().loadAccounts(getContext(), listener);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.thirdAccountInput, null);
    }

    @Override
    public NdFrameInnerContent recreate(int mode) {
        InputHelper.attachInput(accountInput);
        return super.recreate(mode);
    }

    @Override
    protected void initTitleBar() {
        titleBarVisible = true;
        backButtonVisible = true;
        title = getContext().getString(StringResources.thirdAccountInputTitle);
        actionButtonVisible = true;
        actionButtonText = getContext().getString(StringResources.thirdAccountInputAction);
        actionButtonListener = new BindClickListener(this);
        homeButtonVisible = false;
        closeButtonVisible = true;
    }

    @Override
    protected void initContentView(View contentView) {
        accountInput = (EditText) contentView.findViewById(ViewIds.accountInput);
        InputHelper.attachInput(accountInput);
        historyButton = contentView.findViewById(ViewIds.historyButton);
        historyButton.setOnClickListener(new HistoryButtonListener(this));
        passwordInput = (EditText) contentView.findViewById(ViewIds.passwordInput);
        platformLabel = (TextView) contentView.findViewById(ViewIds.platformLabel);
        // The platform hint stays hidden until onContentShow finds the panel that carries the
        // platform.
        platformLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onContentShow(boolean refresh, int previousId) {
        // Focus is cleared on every show, whether or not it is a refresh.
        clearFocus();
        if (refresh) {
            // A null cache means the history was never loaded, so it is fetched; an empty cache is
            // left alone and the field keeps its text.
            if (AccountCache.accounts == null) {
                fetchAccountHistory();
            } else if (AccountCache.accounts.size() > 0) {
                accountInput.setText((CharSequence) AccountCache.accounts.get(0));
            }
        }
        if (refresh) {
            // Unlike in the bind panel, panel 4002 is not unregistered here and stays registered
            // after this read.
            BackKeyHandler selectBack = PanelController.getPanel(4002);
            if (selectBack != null) {
                platform = (NdThirdPartyPlatform) selectBack.getExtra("platform");
                platformLabel.setText(getContext().getString(StringResources.platformAccountHint, new Object[]{platform.getName()}));
                platformLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showHistoryDialog() {
        int defIndex;
        PanelController.hideKeyboard();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext()).setTitle(StringResources.accountHistoryTitle);
        String inputAccount = accountInput.getText().toString();
        // The preselected row is the first exact, case-sensitive match of the typed account: with
        // accounts a, b and c, typing "b" gives 1 and typing "B" gives -1.
        if (inputAccount == null || AccountCache.accounts == null) {
            defIndex = -1;
        } else {
            defIndex = -1;
            for (int i = 0; i < AccountCache.accounts.size(); i++) {
                if (inputAccount.equals(AccountCache.accounts.get(i))) {
                    defIndex = i;
                    break;
                }
            }
        }
        // only the first entries are listed, so no preselection beyond them
        if (defIndex >= MAX_HISTORY_COUNT) {
            defIndex = -1;
        }
        // The panel is passed twice, once as the owner and once as the parentContent that holds
        // the delete callbacks.
        HistoryAdapter historyAdapter = new HistoryAdapter(this, getContext(), this, LayoutIds.accountListItem, ViewIds.historyItemText);
        historyAdapter.setSelectedIndex(defIndex);
        // The dialog gets the adapter and the same index, so its checked row and the adapter's
        // marker agree when the dialog opens.
        alertBuilder.setSingleChoiceItems(historyAdapter, defIndex, new HistoryItemClickListener(this));
        alertBuilder.setNegativeButton(StringResources.cancel, new HistoryCancelListener(this));
        this.historyDialog = alertBuilder.show();
    }

    public void showSimpleHistoryDialog() {
        // A copy of the cache, so SimpleItemClickListener indexes the same items the dialog lists
        // even if the cache later changes.
        Vector<String> history = new Vector();
        if (AccountCache.accounts != null) {
            history.addAll(AccountCache.accounts);
        }
        PanelController.hideKeyboard();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext()).setTitle(StringResources.accountHistoryTitle);
        String inputAccount = accountInput.getText().toString();
        int defIndex = -1;
        // When HistoryButtonListener opens this dialog, the cache is null or empty, so the copy is
        // empty and defIndex stays -1.
        if (inputAccount != null) {
            for (int i = 0; i < history.size(); i++) {
                if (inputAccount.equals(history.get(i))) {
                    defIndex = i;
                    break;
                }
            }
        }
        if (defIndex >= MAX_HISTORY_COUNT) {
            defIndex = -1;
        }
        // Unlike the adapter dialog, this one lists every copied entry; only the preselection is
        // capped.
        alertBuilder.setSingleChoiceItems(history.toArray(new CharSequence[history.size()]), defIndex, new SimpleItemClickListener(this, history));
        alertBuilder.setNegativeButton(StringResources.cancel, new SimpleCancelListener(this));
        this.historyDialog = alertBuilder.show();
    }
}
