/*
 * Callback run when the user presses back on the download progress dialog, before the dialog
 * cancels.
 */
package com.nd.commplatform.dialog;

public interface CancelListener
{
	public abstract void onCancel();
}
