/*
 * Handles the account input panel's action button: it reads both fields, registers a BindCallback
 * under key 4 that carries the typed account, turns loading on and starts a session login.
 */
package com.nd.commplatform.dialog;

import android.view.View;

class BindClickListener implements View.OnClickListener {
    final ThirdAccountInputContent owner;

    BindClickListener(ThirdAccountInputContent content) {
        this.owner = content;
    }

    public void onClick(View v) {
        String account = this.owner.accountInput.getText().toString();
        String password = this.owner.passwordInput.getText().toString();
        BindCallback callback = new BindCallback(this, account);
        this.owner.addCallback(4, callback, true);
        this.owner.setLoading(true);
        SessionManager.getInstance().login(account, password, "", false, false, this.owner.getContext(), callback);
    }
}
