/*
 * Receives the result of the login that BindClickListener starts on the account input panel.
 * Success records the account in the user wallet, applies the platform filter for the platform
 * type, sets the cache status and closes the control center. Other statuses go to ErrorHandler.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class BindCallback extends NdCallbackListener {
    final String accountName;
    final BindClickListener owner;

    BindCallback(BindClickListener listener, String accountName) {
        this.owner = listener;
        this.accountName = accountName;
    }

    public void callback(int statusCode, Object result) {
        this.owner.owner.setLoading(false);
        if (statusCode == 0) {
            // The platform type string is parsed as an int, so a non-numeric type throws
            // NumberFormatException. The name is the one captured when the button was clicked, not
            // the field's current text.
            NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo(Integer.parseInt(this.owner.owner.platform.getType()), this.accountName, true);
            UserWallet.getInstance().saveAccount(info);
            new PlatformFilter(this.owner.owner.getContext()).applyFilter(this.owner.owner.getContext(), this.owner.owner.platform.getType());
            AccountCache.setStatus(1, statusCode);
            PanelController.destroyControlCenter();
        } else if (-19043 == statusCode) {
            // Status -19043 shows a message naming the account and the platform only when a
            // platform is set; without one it falls through to the generic handler.
            if (this.owner.owner.platform != null) {
                ErrorHandler.showMessage(this.owner.owner.getContext(), this.owner.owner.getContext().getString(StringResources.thirdAccountLoginFailed, this.accountName, this.owner.owner.platform.getName()));
                return;
            }
            ErrorHandler.handleError(this, this.owner.owner.getContext(), statusCode);
        } else {
            ErrorHandler.handleError(this, this.owner.owner.getContext(), statusCode);
        }
    }
}
