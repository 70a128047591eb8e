/*
 * Entry panel with register and login buttons for third-party accounts. openThirdAccountEntry
 * starts a panel activity that shows it, and initContentView wires both buttons to one
 * EntryClickListener. The title bar has back and close buttons but no action button.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class ThirdAccountEntryContent extends NdFrameInnerContent {
    protected View loginButton;
    protected View registerButton;

    public ThirdAccountEntryContent(Context context) {
        super(context);
    }

    /**
     * Static entry point: it needs only a Context and passes null as the last argument.
     */
    public static void openThirdAccountEntry(Context context) {
        PanelController.startPanelActivity(context, 4, PanelContentFactory.THIRD_ACCOUNT_ENTRY, null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.thirdAccountEntry, null);
    }

    @Override
    protected void initTitleBar() {
        titleBarVisible = true;
        backButtonVisible = true;
        title = getContext().getString(StringResources.thirdAccountEntryTitle);
        actionButtonVisible = false;
        actionButtonText = null;
        actionButtonListener = null;
        homeButtonVisible = false;
        closeButtonVisible = true;
    }

    @Override
    protected void initContentView(View contentView) {
        EntryClickListener listener = new EntryClickListener(this);
        this.registerButton = contentView.findViewById(ViewIds.entryRegisterButton);
        this.registerButton.setOnClickListener(listener);
        this.loginButton = contentView.findViewById(ViewIds.entryLoginButton);
        this.loginButton.setOnClickListener(listener);
    }

    /**
     * Nothing is refreshed on show, because the buttons are wired once in initContentView.
     */
    @Override
    protected void onContentShow(boolean refresh, int previousId) {
    }
}
