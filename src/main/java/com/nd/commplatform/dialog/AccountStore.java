/*
 * Keeps the accounts used on this device as a JSON array of account and password objects, stored
 * under one key in a private SharedPreferences file. Every read parses the stored string again.
 * Every write rebuilds the whole array and commits it, with the saved entry first and the others
 * after it in their previous order. getStore returns a new object on each call, and all of them
 * use the same preferences file.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本机登录过的账号，最近使用的在前，保存在应用的设置里
 */
public class AccountStore {
	private static final String PREFS = "nd_accounts";
	private static final String KEY = "accounts";

	private final SharedPreferences prefs;

	private AccountStore(Context ctx) {
		prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static AccountStore getStore(Context ctx) {
		return new AccountStore(ctx);
	}

	/**
	 * Matches the exact account string and returns null when it is not listed. A stored empty
	 * password comes back as an empty string, not null.
	 */
	public AccountRecord find(String account) {
		JSONArray list = load();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item.optString("account").equals(account)) {
				return new AccountRecord(item.optString("password"));
			}
		}
		return null;
	}

	public ArrayList<String> getAccounts() {
		ArrayList<String> accounts = new ArrayList<String>();
		JSONArray list = load();
		for (int i = 0; i < list.length(); i++) {
			accounts.add(list.optJSONObject(i).optString("account"));
		}
		return accounts;
	}

	/**
	 * 记下账号并移到最前，password为null时不保存密码
	 */
	public void save(String account, String password) {
		JSONArray list = new JSONArray();
		try {
			// A null password is stored as an empty string, which is the value find later returns
			// for that account.
			list.put(new JSONObject().put("account", account)
					.put("password", password == null ? "" : password));
			// Example: with [b, a, c] stored, save(a) builds [a], then appends b and c, giving [a,
			// b, c].
			putOthers(list, account);
		} catch (JSONException e) {
			// On a JSON error nothing is written, and the stored list is unchanged.
			return;
		}
		prefs.edit().putString(KEY, list.toString()).commit();
	}

	/**
	 * 删除一个账号，账号为空时全部删除
	 */
	public void remove(String account) {
		JSONArray list = new JSONArray();
		// A null or empty account leaves the list empty, so the commit below wipes every stored
		// account.
		if (account != null && account.length() > 0) {
			putOthers(list, account);
		}
		prefs.edit().putString(KEY, list.toString()).commit();
	}

	/**
	 * 把已记下的其他账号按原顺序加到list后面
	 */
	private void putOthers(JSONArray list, String account) {
		JSONArray old = load();
		for (int i = 0; i < old.length(); i++) {
			if (!old.optJSONObject(i).optString("account").equals(account)) {
				list.put(old.optJSONObject(i));
			}
		}
	}

	private JSONArray load() {
		try {
			// A missing key gives an empty array, and a value that fails to parse is also treated
			// as empty instead of throwing.
			return new JSONArray(prefs.getString(KEY, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
