/*
 * Maps a database catid to a fixed category title.
 */
package com.nd.ktalk.pojo;

/**
 * 常用电话的类别，catid与common_tel.db中teldata表的catid对应
 */
public enum TelCategory {
	EMERGENCY(1, "紧急求助"),
	PUBLIC_SERVICE(2, "公共服务"),
	OPERATOR(3, "通信运营商"),
	BANK(4, "银行");

	private final int catid;
	private final String title;

	private TelCategory(int catid, String title) {
		this.catid = catid;
		this.title = title;
	}

	/**
	 * Linear search over the four values; an unknown catid gives null.
	 */
	public static TelCategory fromId(int catid) {
		for (TelCategory category : values()) {
			if (category.catid == catid) {
				return category;
			}
		}
		return null;
	}

	/**
	 * 排列顺序
	 */
	public int getOrder() {
		// Order follows declaration order, not catid: EMERGENCY is 0, BANK is 3.
		return ordinal();
	}

	@Override
	public String toString() {
		return title;
	}
}
