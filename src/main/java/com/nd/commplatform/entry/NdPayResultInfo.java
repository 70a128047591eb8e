/*
 * Collects the outcome of paying an order through setters: order serial, success flag, goods
 * count, goods id and name, and a payment description. Unset fields keep Java defaults: null
 * strings, a count of 0 and success false.
 */
package com.nd.commplatform.entry;

/**
 * 订单支付结果
 */
public class NdPayResultInfo {
	private String orderSerial;
	private boolean success;
	private int goodsCount;
	private String goodsId;
	private String goodsName;
	private String payDescription;

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}
}
