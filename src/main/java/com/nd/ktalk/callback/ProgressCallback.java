/*
 * Receives one progress item at a time, as forwarded by the tasks' onProgressUpdate.
 */
package com.nd.ktalk.callback;

public interface ProgressCallback {
	public void onProgress(Object progress);
}
