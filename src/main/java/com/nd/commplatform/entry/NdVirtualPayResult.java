/*
 * Immutable result of a virtual-currency payment: an error code and a description, where code 11
 * means insufficient balance.
 */
package com.nd.commplatform.entry;

/**
 * 虚拟币支付结果。错误码11为余额不足。
 */
public class NdVirtualPayResult {
	private int errorCode;
	private String errDesc;

	public NdVirtualPayResult(int errorCode, String errDesc) {
		this.errorCode = errorCode;
		this.errDesc = errDesc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrDesc() {
		return errDesc;
	}
}
