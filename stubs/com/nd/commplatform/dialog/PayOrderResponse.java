package com.nd.commplatform.dialog;

/**
 * STAND-IN for the order reply of the SDK's billing service. Status 3, 11 and 21 are paid.
 */
public class PayOrderResponse {
	private final int status;
	private final int goodsCount;
	private final String goodsId;
	private final String goodsName;
	private final String payDescription;

	public PayOrderResponse(int status, int goodsCount, String goodsId, String goodsName,
			String payDescription) {
		this.status = status;
		this.goodsCount = goodsCount;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.payDescription = payDescription;
	}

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
