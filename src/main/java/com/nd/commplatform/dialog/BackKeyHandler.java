/*
 * Pairs a screen id with a key-value map of parameters for that screen; release empties the map
 * but keeps the id.
 */
package com.nd.commplatform.dialog;

import java.util.HashMap;

/**
 * 交给某个界面的参数，按编号登记在PanelController里
 */
public class BackKeyHandler {
	private final int id;
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public BackKeyHandler(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public Object getExtra(String key) {
		return params.get(key);
	}

	public void release() {
		params.clear();
	}
}
