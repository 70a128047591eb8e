/*
 * Describes an available new version without allowing changes: the constructor sets every field
 * once, and afterwards they are only read.
 */
package com.nd.commplatform.entry;

/**
 * 新版本信息。UpdateType为1时须更新，为2时可选更新。
 */
public class NdNewAppVersionInfo {
	private String newVersion;
	private long softSize;
	/**
	 * Per the class note, 1 means a forced update and 2 an optional one; the constructor stores
	 * any value unchecked.
	 */
	private int updateType;
	private String notify;
	private String newVersionUrl;
	private String appName;

	public NdNewAppVersionInfo(String newVersion, long softSize, int updateType, String notify,
			String newVersionUrl, String appName) {
		this.newVersion = newVersion;
		this.softSize = softSize;
		this.updateType = updateType;
		this.notify = notify;
		this.newVersionUrl = newVersionUrl;
		this.appName = appName;
	}

	public String getNewVersion() {
		return newVersion;
	}

	/**
	 * 安装包大小，单位字节，负数表示未知
	 */
	public long getSoftSize() {
		return softSize;
	}

	public int getUpdateType() {
		return updateType;
	}

	public String getNotify() {
		return notify;
	}

	public String getNewVersionUrl() {
		return newVersionUrl;
	}

	public String getAppName() {
		return appName;
	}
}
