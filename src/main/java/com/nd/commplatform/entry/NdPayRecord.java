/*
 * Read-only consumption record holding product name, amount paid in pay91Bean, and time string.
 */
package com.nd.commplatform.entry;

/**
 * 消费记录
 */
public class NdPayRecord {
	private String productName;
	private double pay91Bean;
	private String time;

	public String getProductName() {
		return productName;
	}

	public double getPay91Bean() {
		return pay91Bean;
	}

	public String getTime() {
		return time;
	}
}
