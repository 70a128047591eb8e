/*
 * Receives a task's result together with a ServerMessage describing its status.
 */
package com.nd.ktalk.callback;

import com.nd.ktalk.pojo.ServerMessage;

public interface Callback {
	public void onResult(Object result, ServerMessage msg);
}
