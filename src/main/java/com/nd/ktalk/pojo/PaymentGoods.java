/*
 * Read-only top-up package; getters expose a subset of the constructor arguments.
 */
package com.nd.ktalk.pojo;

/**
 * 充值套餐
 */
public class PaymentGoods {
	private String name;
	private String money;
	private String pic;
	private String desc;
	private String pid;

	/**
	 * id, remark and minute are accepted but not stored, so no getter can return them.
	 */
	public PaymentGoods(String id, String name, String money, String pic, String desc,
			String remark, String minute, String pid) {
		this.name = name;
		this.money = money;
		this.pic = pic;
		this.desc = desc;
		this.pid = pid;
	}

	/**
	 * 商品编号
	 */
	public String getProductId() {
		return pid;
	}

	public String getProductName() {
		return name;
	}

	public String getProductPrice() {
		return money;
	}

	public String getDescription() {
		return desc;
	}

	/**
	 * 套餐图片地址
	 */
	public String getImageUrl() {
		return pic;
	}
}
