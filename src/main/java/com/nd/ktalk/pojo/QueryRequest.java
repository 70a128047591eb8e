/*
 * Immutable callback-call request: fixed action "callback", calling number and callee.
 */
package com.nd.ktalk.pojo;

/**
 * 回拨呼叫请求
 */
public class QueryRequest {
	/**
	 * Every request carries this action.
	 */
	private String action = "callback";
	/**
	 * 主叫号码
	 */
	private String e164;
	/**
	 * 被叫号码
	 */
	private String callees;

	public QueryRequest(String e164, String callees) {
		this.e164 = e164;
		this.callees = callees;
	}

	public String getAction() {
		return action;
	}

	public String getE164() {
		return e164;
	}

	public String getCallees() {
		return callees;
	}
}
