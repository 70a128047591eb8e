/*
 * Handles the bind panel's action button: when the panel's bound list has no entry for the chosen
 * platform's type it runs the checked bind, otherwise it runs the verify path.
 */
package com.nd.commplatform.dialog;

import android.view.View;

class BindButtonListener implements View.OnClickListener {
    final ThirdAccountBindContent owner;

    BindButtonListener(ThirdAccountBindContent content) {
        this.owner = content;
    }

    public void onClick(View v) {
        if (this.owner.findBindedAccount(this.owner.platform) == null) {
            this.owner.submitBind();
        } else {
            this.owner.submitWithoutVerify();
        }
    }
}
