/*
 * Holds one pay record and exposes its product name, amount and time; every getter reads the
 * record directly, so setRecord must have been given a non-null record first.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordModel {

	protected NdPayRecord record;
	
	public PayRecordModel() {
	}
	
	public void setRecord(NdPayRecord record) {
		this.record = record;
	}
	
	protected String getProductName() {
		return record.getProductName();
	}
	
	public double getAmount() {
		return record.getPay91Bean();
	}
	
	protected String getTime() {
		return record.getTime();
	}
}
