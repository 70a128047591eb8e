/*
 * Parses an upgrade package description into a download link and an MD5 value, read from the JSON
 * keys "apk" and "md5".
 */
package com.nd.ktalk.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级包信息
 * 
 */
    public class UpdatePackageInfo {
	/**
	 * 升级包的下载链接
	 */
	private String downloadLink;
	/**
	 * 升级包的md5值
	 */
	private String md5;
	
	public UpdatePackageInfo(String json) throws JSONException {
	    final JSONObject jobj = new JSONObject(json);
	    // optString gives "" for missing keys, so both getters return "" rather than null.
	    downloadLink=   jobj.optString("apk");
	    md5=   jobj.optString("md5");
	}

	public String getDownloadLink() {
		return downloadLink;
	}


	public String getMd5() {
		return md5;
	}


	@Override
	public String toString() {
		return "UpdatePackageInfo [downloadLink=" + downloadLink
				+ ", md5=" + md5 + "]";
	}




}
