/*
 * Second step of loading the user portrait. When the detail query returns 0 with user info, it
 * requests the portrait for the account's uin and the info's checksum, and passes a
 * PortraitIconListener to display it.
 */
package com.nd.ktalk.fragment;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdUserInfo;

/**
 * 查询详细用户信息回调
 *
 */

class PortraitInfoListener extends NdCallbackListener {
	
	final UserFragmentOld host;
    private final NdCommplatform commPlatform;
	
	PortraitInfoListener(final UserFragmentOld fragment,
    		final NdCommplatform commPlatform) {
		this.host = fragment;
        this.commPlatform = commPlatform;
	}
	
    public void onUserInfoDetail(final int result, final NdMyUserInfoDetail detail) {
        // A nonzero result, a null detail or null user info ends the chain without a portrait
        // request.
        if (result == 0 && detail != null) {
            //  查询到详细用户信息
            NdUserInfo userInfo = detail.getUserInfo();
            if (userInfo != null) {
                //  查询头像
                this.commPlatform.ndGetPortraitEx(this.host.app.getAccountCredential()
                    .getUin(), 3, userInfo.getCheckSum(), this.host.activity,
                    new PortraitIconListener(this));
            }
        }
    }

    @Override
    public void callback(final int result, final Object data) {
        // The raw data is cast, so it must be an NdMyUserInfoDetail or null.
        onUserInfoDetail(result, (NdMyUserInfoDetail) data);
    }

}
