/*
 * Pairs a currency with its balance, both fixed at construction; the balance is a double, so
 * fractional amounts are kept.
 */
package com.nd.commplatform.entry;

/**
 * 虚拟币余额
 */
public class NdVirtualCurrencyBalance {
	private NdVirtualCurrency currency;
	private double balance;

	public NdVirtualCurrencyBalance(NdVirtualCurrency currency, double balance) {
		this.currency = currency;
		this.balance = balance;
	}

	public NdVirtualCurrency getCurrency() {
		return currency;
	}

	public double getBalance() {
		return balance;
	}
}
