/*
 * Describes one bound third-party account: numeric type, account name and whether it is validated.
 */
package com.nd.commplatform.entry;

/**
 * 已绑定的第三方账号
 */
public class NdThirdAccountTypeInfo {
	private int accountType;
	private String accountName;
	private boolean validated;

	/**
	 * Leaves the type at 0, the name null and validated false until the setters fill them.
	 */
	public NdThirdAccountTypeInfo() {
	}

	public NdThirdAccountTypeInfo(int accountType, String accountName, boolean validated) {
		this.accountType = accountType;
		this.accountName = accountName;
		this.validated = validated;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}
}
