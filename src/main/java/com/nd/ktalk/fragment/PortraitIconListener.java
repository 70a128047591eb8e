package com.nd.ktalk.fragment;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * 获取用户头像
 *
 */

class PortraitIconListener extends NdCallbackListener {
	
	final PortraitInfoListener host;
	
	PortraitIconListener(final PortraitInfoListener listener) {
		this.host = listener;
	}

    public void onIconLoaded(final int result, final NdIcon icon) {
        if (result == 0) {
        	final Bitmap bitmap = icon.getImg();
            // A different new bitmap replaces the old one, which is recycled first unless already
            // recycled. The same bitmap is never recycled.
            if (bitmap != null && this.host.host.headBitmap != bitmap) {
                if (this.host.host.headBitmap != null
                    && !this.host.host.headBitmap.isRecycled()) {
                	this.host.host.headBitmap.recycle();
                }

                this.host.host.headBitmap = bitmap;
            }

            // The view is set even when no new bitmap arrived, so it keeps showing the previous
            // one.
            if (this.host.host.headBitmap != null) {
            	this.host.host.headImage.setImageBitmap(this.host.host.headBitmap);
            }
        }
    }

    @Override
    public void callback(final int result, final Object data) {
        onIconLoaded(result, (NdIcon) data);
    }
    
}
