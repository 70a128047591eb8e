package com.nd.commplatform.dialog;

/**
 * STAND-IN for a reply of the SDK's service that carries one result.
 */
public class ResultResponse {
	private Object result;

	public Object getResult() {
		return result;
	}
}
