/*
 * Request that pairs an account credential body with the fixed action name getUserInfo.
 */
package com.nd.ktalk.pojo;

public class RpcRequest {
	private AccountCredential body;
	private String methodName = "getUserInfo";

	public RpcRequest( AccountCredential credential) {
		body = credential;

	}

	public String getAction() {
		return methodName;
	}

	public AccountCredential getCredential() {
		return body;
	}
}
