/*
 * Public entry point of the platform. It is a lazily created singleton that hands initialisation,
 * login, logout, payment, profile and portrait requests to the PlatformFacade singleton it
 * captures at construction. Results of login, payment, profile and portrait requests come back
 * through the listener objects passed in. initial and ndUniPayAsyn also return a status code. The
 * session id and login id are read from the facade, and the app id from SessionManager.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.commplatform.dialog.PlatformFacade;
import com.nd.commplatform.dialog.SessionManager;
import com.nd.commplatform.dialog.UserInfoCallback;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * 平台对外接口，各调用交给PlatformFacade完成。
 */
public class NdCommplatform {
	private static NdCommplatform instance;

	/**
	 * Captured once in the private constructor, so every call goes to the same facade for the life
	 * of this singleton.
	 */
	private final PlatformFacade facade;

	private boolean restartWhenSwitchAccount;

	private NdCommplatform() {
		facade = PlatformFacade.getInstance();
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized NdCommplatform getInstance() {
		if (instance == null) {
			instance = new NdCommplatform();
		}
		return instance;
	}

	/**
	 * 初始化平台
	 * @return 0成功，-5参数错误
	 */
	public int initial(int appOrientation, NdAppInfo appInfo) {
		return facade.initialize(appOrientation, appInfo);
	}

	public int getAppId() {
		return SessionManager.getInstance().getAppId();
	}

	/**
	 * 登录，有自动登录配置时先自动登录，否则打开登录界面
	 */
	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		facade.loginInternal(ctx, false, listener);
	}

	/**
	 * 注销
	 * @param type 为1时同时清除保存的账号信息
	 */
	public void ndLogout(int type, Context ctx) {
		facade.logout(type, ctx);
	}

	/**
	 * 购买商品，结果由listener得到
	 * @return 0已受理，-5参数错误
	 */
	public int ndUniPayAsyn(NdBuyInfo buyInfo, Context ctx,
			NdMiscCallbackListener.OnPayProcessListener listener) {
		return facade.payWithListener(buyInfo, ctx, listener);
	}

	/**
	 * 查询自己的详细信息，结果为NdMyUserInfoDetail
	 */
	public void ndGetMyInfoDetail(Context ctx, NdCallbackListener listener) {
		// Queries the user id currently held by the facade. The caller's listener is wrapped,
		// together with the facade, in a UserInfoCallback before it is passed on.
		facade.queryUserInfo(facade.getUserId(), ctx, new UserInfoCallback(facade, listener));
	}

	/**
	 * 获取头像，结果为NdIcon
	 */
	public void ndGetPortraitEx(String uin, int dimension, String checksum, Context ctx,
			NdCallbackListener listener) {
		// The facade takes the checksum before the dimension, the reverse of this method's order.
		facade.loadIconById(uin, checksum, dimension, ctx, listener);
	}

	public String getSessionId() {
		return facade.getSessionId();
	}

	public String getLoginUin() {
		return facade.getUserId();
	}

	public boolean isRestartWhenSwitchAccount() {
		return restartWhenSwitchAccount;
	}

	/**
	 * 个人中心里由应用加入的一项
	 */
	public static class PersonalCenterItem {
		public Drawable mIcon;
		public CharSequence mTitle;
		public Intent mIntent;
		public OnItemClickListener mListener;

		public interface OnItemClickListener {
			void onClick(PersonalCenterItem item);
		}
	}
}
