/*
 * Immutable reply to a callback call: status code, title and message text.
 */
package com.nd.ktalk.pojo;

/**
 * 回拨呼叫的应答：状态、标题与费率提示
 */
public class CallRateInfo {
	private int status;
	private String title;
	private String message;

	public CallRateInfo(int status, String title, String message) {
		this.status = status;
		this.title = title;
		this.message = message;
	}

	/**
	 * Returns status; getAltText below returns title.
	 */
	public int getCode() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getAltText() {
		return title;
	}
}
