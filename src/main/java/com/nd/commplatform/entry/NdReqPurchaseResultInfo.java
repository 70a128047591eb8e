/*
 * Read-only answer to a purchase request: error code and text, whether buying is allowed, and the
 * order serial.
 */
package com.nd.commplatform.entry;

/**
 * 请求购买的结果
 */
public class NdReqPurchaseResultInfo {
	private int errCode;
	private String errDesc;
	private boolean canBuy;
	private String orderSerial;

	public int getErrCode() {
		return errCode;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public String getOrderSerial() {
		return orderSerial;
	}
}
