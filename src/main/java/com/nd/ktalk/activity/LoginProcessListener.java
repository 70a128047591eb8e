/*
 * Completes the platform SDK login for a BaseActivity. On code 0 it copies the SDK's session id
 * and login uin into the app's account credential and then fetches user info.
 */
package com.nd.ktalk.activity;

import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.ktalk.pojo.AccountCredential;
import com.nd.ktalk.util.DebugLog;

class LoginProcessListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final BaseActivity activity;
    private final NdCommplatform sdk;

    LoginProcessListener(final BaseActivity activity, final NdCommplatform sdk) {
        this.activity = activity;
        this.sdk = sdk;
    }


	@Override
	public void finishLoginProcess(final int code) {
		if (code == 0) {
			// 获取sessionId和Uin
			AccountCredential credential = activity.app.getAccountCredential();
			credential.setSessionId(sdk.getSessionId());
			credential.setLoginUin(sdk.getLoginUin());
            // Called only after both credential fields are stored.
            activity.getUserInfo();
		} else if (code == -12) {
			// Code -12 is only logged, with no toast.
			DebugLog.error("BaseActivity", "NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL");
		} else {
			// Any other non-zero code shows the network failure toast.
			Toast.makeText(activity, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
