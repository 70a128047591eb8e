package com.nd.commplatform.dialog;

import java.util.Map;

/**
 * STAND-IN for the profile reply of the SDK's service: the settings it sends and a flag.
 */
public class ProfileResponse {
	private final Map<String, String> config;
	private final boolean flag;

	public ProfileResponse(Map<String, String> config, boolean flag) {
		this.config = config;
		this.flag = flag;
	}

	public Map<String, String> getConfig() {
		return config;
	}

	public boolean getFlag() {
		return flag;
	}
}
