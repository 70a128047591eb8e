/*
 * Panel for binding a third-party platform account to the current session. On a refresh,
 * onContentShow takes the platform and the list of already bound accounts from the extras of panel
 * 4004 and updates the label and title. The action button then runs submitBind for a platform with
 * no bound entry, or submitWithoutVerify for one that has an entry. BindSuccessCallback and
 * VerifyCallback update bindedAccounts and show the result.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class ThirdAccountBindContent extends NdFrameInnerContent {
    private static final int MODE_BIND = 1;
    protected EditText accountInput;
    /**
     * Holds the bound accounts as NdThirdAccountTypeInfo objects; it is taken from panel 4004, and
     * both callbacks add to it.
     */
    List bindedAccounts;
    protected EditText passwordInput;
    private TextView platformLabel;
    /**
     * Set in onContentShow from panel 4004; both submit methods and both callbacks read its type
     * and name.
     */
    NdThirdPartyPlatform platform;

    public ThirdAccountBindContent(Context context) {
        super(context);
    }

    /**
     * Returns the first entry whose account type, written as a decimal string, equals the platform
     * type ignoring case, so type 7 matches "7". Returns null when the list is null or has no
     * match.
     */
    NdThirdAccountTypeInfo findBindedAccount(NdThirdPartyPlatform platform) {
        String type = platform.getType();
        if (this.bindedAccounts != null) {
            int count = this.bindedAccounts.size();
            for (int i = 0; i < count; i++) {
                if (String.valueOf(((NdThirdAccountTypeInfo) this.bindedAccounts.get(i)).getAccountType()).equalsIgnoreCase(type)) {
                    return (NdThirdAccountTypeInfo) this.bindedAccounts.get(i);
                }
            }
        }
        return null;
    }

    private void updatePlatformTitle(NdThirdPartyPlatform ndPlatform) {
        if (ndPlatform != null) {
            // The title takes the platform name and refreshTitle redraws the bar; with a null
            // platform the title from initTitleBar stays.
            this.title = getContext().getString(StringResources.bindPlatformTitle, ndPlatform.getName());
            refreshTitle();
        }
    }

    final void submitBind() {
        String account = this.accountInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        // The account is checked first, so with both fields empty only the account error shows and
        // no request is sent.
        if (TextUtils.isEmpty(account)) {
            ErrorHandler.showError(getContext(), StringResources.accountEmpty);
        } else if (TextUtils.isEmpty(password)) {
            ErrorHandler.showError(getContext(), StringResources.passwordEmpty);
        } else {
            BindSuccessCallback callback = new BindSuccessCallback(this);
            // Loading is cleared, the callback is registered under key 1, and loading is set again
            // before the request starts. The callback clears loading when the answer arrives.
            setLoading(false);
            addCallback(1, callback, true);
            setLoading(true);
            SessionManager.getInstance().bindAccount(this.platform.getType(), account, password, getContext(), callback);
        }
    }

    /**
     * Unlike submitBind, this method does not check the fields for emptiness, and VerifyCallback
     * treats only a returned count of 1 as success.
     */
    final void submitWithoutVerify() {
        String account = this.accountInput.getText().toString();
        String pass = this.passwordInput.getText().toString();
        VerifyCallback callback = new VerifyCallback(this);
        setLoading(false);
        addCallback(1, callback, true);
        setLoading(true);
        SessionManager.getInstance().verifyAccount(getContext(), this.platform.getType(), null, account, pass, false, callback);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.thirdAccountBind, null);
    }

    @Override
    public NdFrameInnerContent recreate(int mode) {
        // InputHelper is attached to the account field again before the base class recreates the
        // panel.
        InputHelper.attachInput(this.accountInput);
        return super.recreate(mode);
    }

    @Override
    protected void initTitleBar() {
        titleBarVisible = true;
        backButtonVisible = true;
        title = getContext().getString(StringResources.thirdAccountBindTitle);
        actionButtonVisible = true;
        actionButtonText = getContext().getString(StringResources.thirdAccountBindAction);
        actionButtonListener = new BindButtonListener(this);
        homeButtonVisible = false;
        closeButtonVisible = true;
    }

    @Override
    protected void initContentView(View contentView) {
        this.accountInput = (EditText) contentView.findViewById(ViewIds.bindAccountInput);
        InputHelper.attachInput(this.accountInput);
        this.passwordInput = (EditText) contentView.findViewById(ViewIds.bindPasswordInput);
        this.platformLabel = (TextView) contentView.findViewById(ViewIds.bindPlatformLabel);
        // The label stays hidden until a refresh finds panel 4004.
        this.platformLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onContentShow(boolean refresh, int previousId) {
        if (refresh) {
            BackKeyHandler selectBack = PanelController.getPanel(4004);
            if (selectBack != null) {
                this.platform = (NdThirdPartyPlatform) selectBack.getExtra("platform");
                this.bindedAccounts = (List) selectBack.getExtra("binded");
                this.platformLabel.setText(getContext().getString(StringResources.platformAccountHint, new Object[]{this.platform.getName()}));
                this.platformLabel.setVisibility(View.VISIBLE);
                updatePlatformTitle(this.platform);
                PanelController.unregisterPanel(4004);
            }
        }
    }
}
