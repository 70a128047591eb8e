/*
 * One listener serves both buttons of the entry panel and tells them apart by view identity.
 * Register pushes panel 1112, login pushes panel 1107, and any other view is ignored.
 */
package com.nd.commplatform.dialog;

import android.view.View;

class EntryClickListener implements View.OnClickListener {
    final ThirdAccountEntryContent owner;

    EntryClickListener(ThirdAccountEntryContent content) {
        this.owner = content;
    }

    public void onClick(View v) {
        if (v == this.owner.registerButton) {
            PanelController.pushPanel(1112, null);
        } else if (v == this.owner.loginButton) {
            PanelController.pushPanel(1107, null);
        }
    }
}
