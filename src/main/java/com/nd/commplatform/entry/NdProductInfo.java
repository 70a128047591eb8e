/*
 * Read-only product data from the server: name, description, original price and sale price, each
 * exposed by a getter.
 */
package com.nd.commplatform.entry;

/**
 * 服务端返回的商品信息
 */
public class NdProductInfo {
	private String productName;
	private String desc;
	private double orignPrice;
	private double salePrice;

	public String getProductName() {
		return productName;
	}

	public String getDesc() {
		return desc;
	}

	public double getOrignPrice() {
		return orignPrice;
	}

	public double getSalePrice() {
		return salePrice;
	}
}
