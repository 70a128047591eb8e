/*
 * Base for a message row: it holds a raw data object and a checksum that subclasses read to supply
 * the title, summary, time and icon.
 */
package com.nd.commplatform.dialog;

/**
 * 消息行的数据，由具体的消息列表取出各项
 */
public abstract class MessageItemModel {
	protected Object data;
	protected String checkSum;

	public void setData(Object data) {
		this.data = data;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public abstract String getTitle();

	public abstract String getSummary();

	public abstract String getTime();

	public abstract String getIconKey();

	public abstract String getIconPath();
}
