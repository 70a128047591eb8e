/*
 * Holds a product id and payment description, read back through two plain getters.
 */
package com.nd.commplatform.entry;

/**
 * 商品的基本信息
 */
public class NdBaseProductInfo {
	public String productId;
	public String payDesc;

	public String getProductId() {
		return productId;
	}

	public String getDesc() {
		return payDesc;
	}
}
