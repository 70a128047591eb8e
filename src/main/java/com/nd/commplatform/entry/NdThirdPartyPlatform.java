/*
 * Immutable third-party platform entry; the type is a numeric string kept as given, alongside a
 * name and a checksum.
 */
package com.nd.commplatform.entry;

/**
 * 第三方平台。类型是数字字符串。
 */
public class NdThirdPartyPlatform {
	private String type;
	private String name;
	private String checkSum;

	public NdThirdPartyPlatform(String type, String name, String checkSum) {
		this.type = type;
		this.name = name;
		this.checkSum = checkSum;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getCheckSum() {
		return checkSum;
	}
}
