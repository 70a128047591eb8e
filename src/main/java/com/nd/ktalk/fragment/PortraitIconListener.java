/*
 * Receives a loaded portrait and shows it in the old user fragment's head image, reaching that
 * fragment through the PortraitInfoListener that created it.
 */
package com.nd.ktalk.fragment;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * 获取用户头像
 *
 */

class PortraitIconListener extends NdCallbackListener {
	
	final PortraitInfoListener infoListener;
	
	PortraitIconListener(final PortraitInfoListener listener) {
		this.infoListener = listener;
	}

    public void onIconLoaded(final int result, final NdIcon icon) {
        if (result == 0) {
        	final Bitmap bitmap = icon.getImg();
            // A different non-null bitmap replaces the stored one, and the old one is recycled
            // first unless it already was; the same bitmap arriving again is kept.
            if (bitmap != null && this.infoListener.host.headBitmap != bitmap) {
                if (this.infoListener.host.headBitmap != null
                    && !this.infoListener.host.headBitmap.isRecycled()) {
                	this.infoListener.host.headBitmap.recycle();
                }

                this.infoListener.host.headBitmap = bitmap;
            }

            // Even when no new bitmap came, any stored one is set again.
            if (this.infoListener.host.headBitmap != null) {
            	this.infoListener.host.headImage.setImageBitmap(this.infoListener.host.headBitmap);
            }
        }
    }

    @Override
    public void callback(final int result, final Object data) {
        onIconLoaded(result, (NdIcon) data);
    }
    
}
