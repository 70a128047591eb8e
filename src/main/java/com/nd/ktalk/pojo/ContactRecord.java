package com.nd.ktalk.pojo;

public class ContactRecord {
	
	private String name;
	private String number;
	private String detail;
	/**
	 * lockState is private and never reassigned here, so getLockState always returns Normal.
	 */
	private LockState lockState = LockState.Normal;

	public String getName() {
		return name;
	}

	public void setPhoneNum(String name) {
		this.name = name;
	}

	public LockState getLockState() {
		return lockState;
	}
	

	public void setLocalCode(String detail) {
		this.detail = detail;
	}

	public String getNumber() {
		return number;
	}
	
	public String getDetail() {
		return detail;
		
	}
}
