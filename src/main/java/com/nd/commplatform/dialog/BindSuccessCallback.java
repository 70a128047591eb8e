/*
 * Handles the answer to the bind request from ThirdAccountBindContent.submitBind. Success appends
 * the new binding to the panel's list and shows a confirmation dialog. Any other status goes to
 * ErrorHandler.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class BindSuccessCallback extends NdCallbackListener {
    final ThirdAccountBindContent owner;

    BindSuccessCallback(ThirdAccountBindContent content) {
        this.owner = content;
    }

    public void callback(int statusCode, Object result) {
        this.owner.setLoading(false);
        if (statusCode == 0) {
            NdThirdAccountTypeInfo newTypeInfo = new NdThirdAccountTypeInfo();
            // The entry gets the platform type as an int and the account field's current text. A
            // later findBindedAccount call for this platform then finds it, so the action button
            // takes the verify path.
            newTypeInfo.setAccountType(Integer.parseInt(this.owner.platform.getType()));
            newTypeInfo.setAccountName(this.owner.accountInput.getText().toString());
            this.owner.bindedAccounts.add(newTypeInfo);
            // The message arguments are, in order, the platform name, the typed account and the
            // session's user name.
            String msg = this.owner.getContext().getString(StringResources.bindSuccessMessage, new Object[]{this.owner.platform.getName(), this.owner.accountInput.getText().toString(), SessionManager.getInstance().getUserName()});
            AlertDialog.Builder adb = new AlertDialog.Builder(this.owner.getContext());
            adb.setMessage(msg);
            adb.setPositiveButton(StringResources.ok, new BindOkListener(this));
            // Both the OK button, which calls cancel(), and the back key reach this listener,
            // which returns to the previous view.
            adb.setOnCancelListener(new BindCancelListener(this));
            adb.show();
            return;
        }
        ErrorHandler.handleError(this, this.owner.getContext(), statusCode);
    }
}
