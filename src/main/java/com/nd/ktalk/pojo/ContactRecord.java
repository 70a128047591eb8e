/*
 * Holds a phone number, a local code and a lock state; the lock state starts as Normal, and this
 * class has no setter for it.
 */
package com.nd.ktalk.pojo;

public class ContactRecord {
	
	private String phoneNum;
	private String number;
	private String localCode;
	private LockState lockState = LockState.Normal;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public LockState getLockState() {
		return lockState;
	}
	

	public void setLocalCode(String localCode) {
		this.localCode = localCode;
	}

	public String getNumber() {
		return number;
	}
	
	public String getLocalCode() {
		return localCode;
		
	}
}
