/*
 * Base class for asynchronous result callbacks: subclasses implement callback, and the destroyed
 * flag tells senders to skip delivery.
 */
package com.nd.commplatform;

/**
 * 异步操作的结果回调。destroy之后不再接收结果。
 */
public abstract class NdCallbackListener {
	private boolean destroyed;

	public NdCallbackListener() {
	}

	public abstract void callback(int code, Object data);

	public boolean isDestroy() {
		return destroyed;
	}

	public void destroy() {
		destroyed = true;
	}
}
