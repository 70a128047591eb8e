package com.nd.commplatform.dialog;

/**
 * STAND-IN for the order reply of the SDK's billing service. Status 3, 11 and 21 are paid.
 */
public class PayOrderResponse {
	private int status;
	private int goodsCount;
	private String goodsId;
	private String goodsName;
	private String payDescription;

	public int getStatus() {
		return status;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPayDescription() {
		return payDescription;
	}
}
