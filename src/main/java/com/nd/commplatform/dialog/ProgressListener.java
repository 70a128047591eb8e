/*
 * Reports a download task's status code, progress as now out of max, and final result, each keyed
 * by the task's handle id.
 */
package com.nd.commplatform.dialog;

/**
 * 下载进度
 */
public interface ProgressListener {
	void onStatusCode(int taskHandleId, int statusCode);

	void onProgress(int taskHandleId, long now, long max);

	void onComplete(int taskHandleId, int resultCode);
}
