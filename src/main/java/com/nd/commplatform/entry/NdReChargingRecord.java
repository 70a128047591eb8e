/*
 * Read-only recharge record holding the recharge type, bean amount and time through plain getters.
 */
package com.nd.commplatform.entry;

/**
 * 充值记录
 */
public class NdReChargingRecord {
	private String type;
	private double beanAmount;
	private String time;

	public String getType() {
		return type;
	}

	public double getBeanAmount() {
		return beanAmount;
	}

	public String getTime() {
		return time;
	}
}
