/*
 * Reacts to a version-check reply. A failing code or missing version info reports result 4 with
 * the original code. When the info carries a notice, the notice is shown as HTML in a dialog, and
 * both OK and dismissal go on to showUpdateDialog. Without a notice, showUpdateDialog is called at
 * once.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateCheckCallback extends NdCallbackListener {
	final PlatformFacade platform;
	final Context context;
	final NdCallbackListener listener;

	UpdateCheckCallback(final PlatformFacade platform, final Context context,
			final NdCallbackListener listener) {
		this.platform = platform;
		this.context = context;
		this.listener = listener;
	}

	public void handle(final int code, final NdNewAppVersionInfo info) {
		if (code != 0 || info == null) {
			this.listener.callback(code, 4);
			return;
		}
		if (info.getNotify() != null) {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(
					this.context);
			dialog.setTitle(StringResources.updateTitle);
			dialog.setMessage(Html.fromHtml(info.getNotify()));
			dialog.setPositiveButton(StringResources.ok, new UpdateConfirmListener(
					this, info));
			dialog
					.setOnCancelListener(new UpdateCancelListener(this,
							info));
			// No negative button is set, so the user can only confirm or cancel, and both continue
			// to the update dialog.
			dialog.show();
		} else
			this.platform.showUpdateDialog(info, this.context,
					this.listener);
	}

	public void callback(final int code, final Object result) {
		this.handle(code, (NdNewAppVersionInfo) result);
	}
}
