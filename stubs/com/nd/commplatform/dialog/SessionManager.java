package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the SDK's sign-in and billing service (not the real service, which can't be had
 * here). It keeps the session on this device: a non-empty account and password sign in, with a
 * session id and uin derived from the account; saved accounts and the login config live in the
 * app's preferences. Every balance is zero (unpaid), so every purchase is refused for a low
 * balance. The queries the service would answer from its own data end with ERROR_UNAVAILABLE
 * through the callback. Results arrive later on the main thread, never to a destroyed listener.
 */
public class SessionManager {
	/** the service can't answer this query */
	public static final int ERROR_UNAVAILABLE = -1;
	/** argument missing or empty */
	public static final int ERROR_PARAM = -5;
	/** nobody is logged in */
	public static final int ERROR_NOT_LOGGED_IN = -11;
	/** icon not available */
	public static final int ERROR_ICON = -2004;
	/** third-party login refused */
	public static final int ERROR_THIRD_LOGIN = -19043;
	/** balance too low, in NdVirtualPayResult */
	private static final int PAY_BALANCE_LOW = 11;
	/** checksum of the default portrait */
	private static final String DEFAULT_CHECKSUM = "ffffffffffffffffffffffffffffffff";

	private static final String PREFS = "nd_session";

	private static SessionManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private int appId;
	private String sessionId;
	private String userId;
	private String userName;
	private NdLoginStatus loginStatus = NdLoginStatus.NotLogin;
	private NdLoginConfig loginConfig;
	private NdNewAppVersionInfo newVersion;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	// ---------------------------------------------------------------- settings

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
	}

	public void setContext(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public void setNetworkDebug(boolean debug) {
	}

	public void setEnvironment(int environment) {
	}

	public void setUserId(String userId) {
	}

	public void setLogLevel(int level) {
	}

	public void setOrderSerial(String serial) {
	}

	/**
	 * The version the update service publishes; tests set it. Null means none is newer.
	 */
	public void setNewVersion(NdNewAppVersionInfo info) {
		newVersion = info;
	}

	// ---------------------------------------------------------------- session state

	public void saveState(Bundle out) {
		out.putString("nd_session_id", sessionId);
		out.putString("nd_user_id", userId);
		out.putString("nd_user_name", userName);
	}

	public void restoreState(Bundle in) {
		if (in != null && in.getString("nd_session_id") != null) {
			sessionId = in.getString("nd_session_id");
			userId = in.getString("nd_user_id");
			userName = in.getString("nd_user_name");
			loginStatus = NdLoginStatus.AccountLogin;
		}
	}

	public boolean isLoggedIn() {
		return sessionId != null;
	}

	public boolean isGuestLogin() {
		return loginStatus == NdLoginStatus.GuestLogin;
	}

	public boolean isLocalMode() {
		return false;
	}

	public NdLoginStatus getLoginStatus() {
		return loginStatus;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public NdMyUserInfo getMyUserInfo() {
		return isLoggedIn() ? new NdMyUserInfo() : null;
	}

	public int getLocalBalance() {
		return 0;
	}

	public void clearLoginInfo() {
		sessionId = null;
		userId = null;
		userName = null;
		loginStatus = NdLoginStatus.NotLogin;
	}

	public void clearSession(Context ctx, boolean clearConfig) {
		clearLoginInfo();
		if (clearConfig) {
			clearLoginConfig(ctx);
		}
	}

	public void logout(Context ctx, boolean clearConfig) {
		clearSession(ctx, clearConfig);
	}

	public void logoutSession(Context ctx, NdCallbackListener listener) {
		logout(ctx, false);
		answer(listener, 0, null);
	}

	// ---------------------------------------------------------------- login config

	public NdLoginConfig getLoginConfig(Context ctx) {
		if (loginConfig == null) {
			loadLoginConfig(ctx);
		}
		return loginConfig;
	}

	public void loadLoginConfig(Context ctx) {
		SharedPreferences prefs = prefs(ctx);
		if (!prefs.contains("user")) {
			loginConfig = null;
			return;
		}
		loginConfig = new NdLoginConfig();
		loginConfig.setUserName(prefs.getString("user", null));
		loginConfig.setPassword(prefs.getString("password", null));
		loginConfig.setAutoLogin(prefs.getBoolean("auto", false));
		loginConfig.setSavePassword(prefs.getBoolean("save", false));
	}

	public void clearLoginConfig(Context ctx) {
		prefs(ctx).edit().clear().commit();
		loginConfig = null;
	}

	/**
	 * Forgets the saved config and the stored password of its account.
	 */
	public void clearSavedAccount(Context ctx) {
		NdLoginConfig cfg = getLoginConfig(ctx);
		if (cfg != null && cfg.getUserName() != null) {
			AccountStore.getStore(ctx).save(cfg.getUserName(), null);
		}
		clearLoginConfig(ctx);
	}

	// ---------------------------------------------------------------- login

	public void loginWithConfig(NdLoginConfig cfg, Context ctx, NdCallbackListener listener,
			Object extra) {
		int code = signIn(cfg.getUserName(), cfg.getPassword());
		if (code == 0) {
			SharedPreferences.Editor editor = prefs(ctx).edit();
			editor.putString("user", cfg.getUserName());
			editor.putString("password", cfg.isSavePassword() ? cfg.getPassword() : null);
			editor.putBoolean("auto", cfg.isAutoLogin());
			editor.putBoolean("save", cfg.isSavePassword());
			editor.commit();
			loginConfig = null;
			AccountStore.getStore(ctx).save(cfg.getUserName(),
					cfg.isSavePassword() ? cfg.getPassword() : null);
		}
		answer(listener, code, null);
	}

	/**
	 * Signs in an account with its stored password.
	 */
	public void loginWithCredentials(String account, boolean savePassword, boolean autoLogin,
			Context ctx, NdCallbackListener listener, Object extra) {
		AccountRecord record = AccountStore.getStore(ctx).find(account);
		String password = record == null ? null : record.getPassword();
		NdLoginConfig cfg = getLoginConfig(ctx);
		if ((password == null || password.length() == 0) && cfg != null
				&& account.equals(cfg.getUserName())) {
			password = cfg.getPassword();
		}
		int code = signIn(account, password);
		answer(listener, code, null);
	}

	/**
	 * Third-party platform login.
	 */
	public void login(String account, String password, String extra, boolean savePassword,
			boolean autoLogin, Context ctx, NdCallbackListener listener) {
		int code = signIn(account, password);
		if (code == 0) {
			AccountStore.getStore(ctx).save(account, null);
		}
		answer(listener, code == 0 ? 0 : ERROR_THIRD_LOGIN, null);
	}

	/**
	 * Signs in with the saved config when it allows auto-login; the result goes to listener and,
	 * on success, to loginListener.
	 * 
	 * @return whether a login was started
	 */
	public boolean tryAutoLogin(Context ctx, NdCallbackListener listener,
			final NdMiscCallbackListener.OnLoginProcessListener loginListener) {
		NdLoginConfig cfg = getLoginConfig(ctx);
		if (cfg == null || !cfg.isAutoLogin()) {
			return false;
		}
		final int code = signIn(cfg.getUserName(), cfg.getPassword());
		answer(listener, code, null);
		if (code == 0 && loginListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loginListener.finishLoginProcess(code);
				}
			});
		}
		return true;
	}

	public void autoLogin(Context ctx, NdCallbackListener listener) {
		if (!tryAutoLogin(ctx, listener, null)) {
			answer(listener, ERROR_PARAM, null);
		}
	}

	/**
	 * A login that needs no input; the service would start one for a known device only.
	 */
	public void startLogin(Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void refreshSession(Context ctx, NdCallbackListener listener) {
		answer(listener, isLoggedIn() ? 0 : ERROR_NOT_LOGGED_IN, null);
	}

	public void verifySession(Context ctx, NdCallbackListener listener) {
		if (isLoggedIn()) {
			answer(listener, 0, zeroBalance());
		} else {
			answer(listener, ERROR_NOT_LOGGED_IN, null);
		}
	}

	// ---------------------------------------------------------------- accounts

	public void loadAccounts(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, AccountStore.getStore(ctx).getAccounts());
	}

	/**
	 * @param account the account to remove, "" for all
	 */
	public void removeAccount(String account, Context ctx, NdCallbackListener listener) {
		AccountStore.getStore(ctx).remove(account);
		NdLoginConfig cfg = getLoginConfig(ctx);
		if (cfg != null && (account.length() == 0 || account.equals(cfg.getUserName()))) {
			clearLoginConfig(ctx);
		}
		answer(listener, 0, null);
	}

	/**
	 * The third-party platforms this stand-in signs in with.
	 */
	public void loadPlatforms(Context ctx, NdCallbackListener listener) {
		List<NdThirdPartyPlatform> platforms = new ArrayList<NdThirdPartyPlatform>();
		platforms.add(new NdThirdPartyPlatform("1", "开放平台", null));
		answer(listener, 0, platforms);
	}

	public void bindAccount(String type, String account, String password, Context ctx,
			NdCallbackListener listener) {
		answer(listener, checkBind(account, password), null);
	}

	/**
	 * @return (0, Integer 1) when the bound account is verified
	 */
	public void verifyAccount(Context ctx, String type, String uin, String account,
			String password, boolean bind, NdCallbackListener listener) {
		int code = checkBind(account, password);
		answer(listener, code, code == 0 ? Integer.valueOf(1) : null);
	}

	// ---------------------------------------------------------------- user info and icons

	/**
	 * Only the logged-in user is known here; nobody has uploaded a portrait.
	 */
	public void queryUserInfo(String uin, Context ctx, NdCallbackListener listener) {
		if (!isLoggedIn()) {
			answer(listener, ERROR_NOT_LOGGED_IN, null);
		} else if (!userId.equals(uin)) {
			answer(listener, ERROR_UNAVAILABLE, null);
		} else {
			answer(listener, 0, new NdUserInfo(DEFAULT_CHECKSUM));
		}
	}

	public boolean loadIcon(String id, String checkSum, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_ICON, icon(id, checkSum, 0));
		return false;
	}

	public boolean loadIcon(String id, String checkSum, int dimension, Context ctx,
			NdCallbackListener listener) {
		answer(listener, ERROR_ICON, icon(id, checkSum, dimension));
		return false;
	}

	public boolean loadIcon(String id, String url, String dir, Context ctx,
			NdCallbackListener listener) {
		answer(listener, ERROR_ICON, icon(id, null, 0));
		return false;
	}

	public boolean queryIconCached(String uin, String checkSum, int dimension, Context ctx,
			NdCallbackListener listener) {
		return false;
	}

	public void queryNewVersion(Context ctx, NdCallbackListener listener) {
		answer(listener, 0, newVersion);
	}

	// ---------------------------------------------------------------- billing

	public void queryBalance(int orientation, Context ctx, NdCallbackListener listener) {
		verifySession(ctx, listener);
	}

	public void checkProduct(Context ctx, String productId, NdCallbackListener listener) {
		answer(listener, productId == null || productId.length() == 0 ? ERROR_PARAM : 0, null);
	}

	/**
	 * The balance is zero, so the payment is refused as too low.
	 */
	public void payForProduct(String productId, int channel, String desc, Context ctx,
			NdCallbackListener listener) {
		answer(listener, 0, new NdVirtualPayResult(PAY_BALANCE_LOW, null));
	}

	public void requestPurchase(int appId, String productId, int count, String extra,
			Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	// ---------------------------------------------------------------- queries the service answers

	public void queryInfo(int type, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryPagedList(int type, NdPagination page, Context ctx,
			NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryPagedListByKey(int type, String name, int value, int channel,
			NdPagination page, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryByKey(int type, String name, int value, String channel, Context ctx,
			NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryString(int type, String channel, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryUserInfoByKey(String name, String value, Context ctx,
			NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryFriendInfo(String uin, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryUserStatus(Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryAppInfo(String uin, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void queryMessages(Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void requestItem(String name, int type, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	public void requestByKey(String key, String value, Context ctx, NdCallbackListener listener) {
		answer(listener, ERROR_UNAVAILABLE, null);
	}

	// ---------------------------------------------------------------- helpers

	private int signIn(String account, String password) {
		if (account == null || account.length() == 0 || password == null
				|| password.length() == 0) {
			return ERROR_PARAM;
		}
		String digest = sha1(appId + ":" + account);
		sessionId = digest;
		// the uin is a decimal number taken from the digest, as stable as the account
		userId = String.valueOf(Long.parseLong(digest.substring(0, 12), 16) % 1000000000L);
		userName = account;
		loginStatus = NdLoginStatus.AccountLogin;
		return 0;
	}

	private int checkBind(String account, String password) {
		if (!isLoggedIn()) {
			return ERROR_NOT_LOGGED_IN;
		}
		if (account == null || account.length() == 0 || password == null
				|| password.length() == 0) {
			return ERROR_PARAM;
		}
		return 0;
	}

	private NdVirtualCurrencyBalance zeroBalance() {
		return new NdVirtualCurrencyBalance(new NdVirtualCurrency(
				NdVirtualCurrency.NdVirtualCurrencyType.DEFAULT), 0);
	}

	private NdIcon icon(String id, String checkSum, int dimension) {
		NdIcon icon = new NdIcon();
		icon.setId(id);
		icon.setCheckSum(checkSum);
		icon.setDimension(dimension);
		return icon;
	}

	private SharedPreferences prefs(Context ctx) {
		return (ctx != null ? ctx : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void answer(final NdCallbackListener listener, final int code, final Object data) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!listener.isDestroy()) {
					listener.callback(code, data);
				}
			}
		});
	}

	private static String sha1(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
