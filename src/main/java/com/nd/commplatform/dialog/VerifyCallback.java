/*
 * Handles the result of ThirdAccountBindContent.submitWithoutVerify. A zero status with a count of
 * exactly 1 records the binding in the panel's list and shows a confirmation; OK or back then
 * returns to the previous view. A zero status with any other count shows the verify-failed error,
 * and other statuses go to ErrorHandler.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class VerifyCallback extends NdCallbackListener {
    final ThirdAccountBindContent owner;

    VerifyCallback(ThirdAccountBindContent content) {
        this.owner = content;
    }

    public void onVerified(int statusCode, Integer count) {
        this.owner.setLoading(false);
        if (statusCode == 0) {
            if (count.intValue() == 1) {
                // An existing entry for the platform type is updated in place with the trimmed
                // account name and marked validated. Otherwise a new entry with the untrimmed text
                // is appended.
                NdThirdAccountTypeInfo info = this.owner.findBindedAccount(this.owner.platform);
                if (info == null) {
                    NdThirdAccountTypeInfo newTypeInfo = new NdThirdAccountTypeInfo();
                    newTypeInfo.setAccountType(Integer.parseInt(this.owner.platform.getType()));
                    newTypeInfo.setAccountName(this.owner.accountInput.getText().toString());
                    this.owner.bindedAccounts.add(newTypeInfo);
                } else {
                    info.setAccountName(this.owner.accountInput.getText().toString().trim());
                    info.setAccountType(Integer.parseInt(this.owner.platform.getType()));
                    info.setValidated(true);
                }
                String msg = this.owner.getContext().getString(StringResources.bindSuccessMessage, new Object[]{this.owner.platform.getName(), this.owner.accountInput.getText().toString(), SessionManager.getInstance().getUserName()});
                AlertDialog.Builder adb = new AlertDialog.Builder(this.owner.getContext());
                adb.setMessage(msg);
                adb.setPositiveButton(StringResources.ok, new VerifyOkListener(this));
                adb.setOnCancelListener(new VerifyCancelListener(this));
                adb.show();
                return;
            }
            ErrorHandler.showError(this.owner.getContext(), StringResources.verifyFailed);
            return;
        }
        ErrorHandler.handleError(this, this.owner.getContext(), statusCode);
    }

    public void callback(int code,Object result){
        // The result is cast to Integer, which is the count that onVerified tests.
        onVerified(code,(Integer)result);
    }
}
