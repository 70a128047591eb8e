/*
 * Holds the message text and integer status of a server reply; it can be built empty, from given
 * values, or from JSON through parse.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class ServerMessage implements Serializable{
	private String message;
	private int status;  

	public ServerMessage() {
		message = "";
		status = 0;
	}

	public ServerMessage(String message, int status) {
		this.message = message;
		this.status = status;
	}

	/**
	 * Returns null when anything throws, such as text that is not a JSON object; missing keys give
	 * an empty message and status 0.
	 */
	public final static ServerMessage parse(String jsonString) {
		ServerMessage ret;
		try {
			ret = new ServerMessage();
	

			JSONObject json = new JSONObject(jsonString);
			ret.message = json.optString("message");
			ret.status = json.optInt("status");
			
		} catch (Exception e) {
			e.printStackTrace();
			
			ret = null;
		}
		return ret;
	}

	public String getMessage() {
		return message;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// The status is printed under the label error.
		return "Message [message=" + message + ", error=" + status + "]";
	}
}
