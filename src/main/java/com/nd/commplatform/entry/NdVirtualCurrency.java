/*
 * Tags a virtual currency as DEFAULT or CUSTOM; the constructor fixes the type.
 */
package com.nd.commplatform.entry;

/**
 * 虚拟币
 */
public class NdVirtualCurrency {
	public enum NdVirtualCurrencyType {
		DEFAULT, CUSTOM
	}

	private NdVirtualCurrencyType type;

	public NdVirtualCurrency(NdVirtualCurrencyType type) {
		this.type = type;
	}

	public NdVirtualCurrencyType getType() {
		return type;
	}
}
