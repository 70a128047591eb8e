/*
 * Resolves an icon reply into a local portrait file path for the wrapped listener, and reports
 * -2004 whenever no path can be produced. Without image data, only the fixed checksum constant
 * leads on, to the context's portrait path for the stored portrait type. With image data, the
 * cached path is looked up by id, dimension and checksum.
 */
package com.nd.commplatform.dialog;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final NdCallbackListener listener;
	final Context context;
	final int portraitType;

	IconCallback(final PlatformFacade platform, final NdCallbackListener listener,
			final Context context, final int portraitType) {
		this.platform = platform;
		this.listener = listener;
		this.context = context;
		this.portraitType = portraitType;
	}

	public void handle(final int code, final NdIcon icon) {
		// A destroyed listener gets no callback at all, not even an error.
		if (this.listener.isDestroy())
			return;
		if (code != 0) {
			this.listener.callback(-2004, null);
			return;
		}
		final String checksum = icon.getCheckSum();
		if (icon.getImg() == null) {
			if (checksum == null
					|| !checksum.equals("ffffffffffffffffffffffffffffffff")) {
				this.listener.callback(-2004, null);
			} else {
				final String path = PlatformFacade.getPortraitPath(this.context,
						this.portraitType);
				if (path == null) {
					this.listener.callback(-2004, null);
				} else {
					this.listener.callback(0, path);
				}
			}
		} else {
			final String path = PlatformFacade.getCachedPortraitPath(icon.getId(), icon
					.getDimension(), (checksum == null) ? "" : checksum);
			if (path == null) {
				this.listener.callback(-2004, null);
			} else {
				this.listener.callback(0, path);
			}
		}
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdIcon) result);
	}
}
