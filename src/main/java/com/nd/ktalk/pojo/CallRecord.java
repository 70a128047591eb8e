/*
 * Immutable call-log entry; RingBackTask creates one with id -1 and type 2 before inserting it.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条通话记录，type为CallLog.Calls的类型
 */
@SuppressWarnings("serial")
public class CallRecord implements Serializable {
	/**
	 * Id of the entry; -1 when the record was built in the app rather than read back.
	 */
	private int id;
	private String name;
	private String number;
	private Date date;
	private int type;

	public CallRecord(int id, String name, String number, Date date, int type) {
		this.id = id;
		this.name = name;
		this.number = number;
		this.date = date;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public Date getDate() {
		return date;
	}

	public int getType() {
		return type;
	}
}
