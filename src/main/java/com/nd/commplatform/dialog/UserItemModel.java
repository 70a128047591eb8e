/*
 * Base for a user row: it holds a raw data object and a checksum that subclasses read to supply
 * the name, subtitle and icon; getData returns the raw object.
 */
package com.nd.commplatform.dialog;

/**
 * 用户行的数据，由具体的用户列表取出各项
 */
public abstract class UserItemModel {
	protected Object data;
	protected String checkSum;

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public abstract String getName();

	public abstract String getSubtitle();

	public abstract String getIconKey();

	public abstract String getIconPath();
}
