package com.nd.commplatform.dialog;

import java.util.Map;

/**
 * STAND-IN for the profile reply of the SDK's service: the settings it sends and a flag.
 */
public class ProfileResponse {
	private Map<String, String> config;
	private boolean flag;

	public Map<String, String> getConfig() {
		return config;
	}

	public boolean getFlag() {
		return flag;
	}
}
