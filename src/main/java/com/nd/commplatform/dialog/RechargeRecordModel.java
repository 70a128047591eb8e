/*
 * Holds one recharge record and exposes its type, amount and time; every getter reads the record
 * directly, so setRecord must have been given a non-null record first.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.entry.NdReChargingRecord;

public class RechargeRecordModel {

	protected NdReChargingRecord record;
	
	public RechargeRecordModel() {
	}
	
	public void setRecord(NdReChargingRecord record) {
		this.record = record;
	}
	
	protected String getType() {
		return record.getType();
	}
	
	public double getAmount() {
		return record.getBeanAmount();
	}
	
	protected String getTime() {
		return record.getTime();
	}
}
