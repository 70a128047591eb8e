/*
 * Exposes the platform's public entry points as a lazily created singleton, where most methods
 * check their arguments or the login state and then hand off to SessionManager, a launcher or
 * PanelController. The int-returning methods report problems synchronously with codes such as -5
 * for bad arguments and -11 when no user is logged in, while 0 only means the request was started.
 * Asynchronous results come back through NdCallbackListener objects that are often chained: a
 * session or product check must succeed before the next step runs. Default and cached portraits
 * are PNG files under an ndcommplatform/icon/portrait folder on external storage, named by an
 * id_dimension_checksum key. initialize is the method that calls Res.init and gives SessionManager
 * its app id, key and context.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Has no instance state besides the static singleton; the shared state it changes lives in
 * SessionManager, AccountCache, UserWallet, AppConfig, PlatformConfig and the
 * NdMiscCallbackListener statics.
 */
public class PlatformFacade {
	private static PlatformFacade instance = null;
	
	private PlatformFacade() {
		 
	}
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static PlatformFacade getInstance() {
		if (instance == null) {
			instance = new PlatformFacade();
		}
		return instance;
	}
	
	/**
	 * 获取默认头像存放路径，文件不存在时写入内置头像
	 * 
	 * @param ctx
	 *            上下文
	 * @param dimension
	 *            头像尺寸，小于等于1为小头像，其它为大头像
	 * @return 默认头像路径，写入失败时为null
	 */
	public static String getPortraitPath(Context ctx, int dimension) {
		// A dimension of 1 or less selects the small default key and anything larger selects the
		// large one, so both 0 and 1 map to the small portrait and 2 maps to the large one.
		String portraitFilePath = getPortraitFilePath(dimension <= 1 ? getDefaultKeySmall()
				: getDefaultKeyLarge());

		File destFile = new File(portraitFilePath);
		// Rewrites the file when it is missing, is not a regular file, or has zero bytes, so an
		// empty file left by an earlier failed write is replaced on the next call.
		if (!destFile.exists() || !destFile.isFile() 
				|| !(destFile.length() > 0)) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// With inScaled false the resource is decoded at its stored pixel size rather than
			// scaled to the screen density, so the cached PNG has the same size on every device.
			opt.inScaled = false;
			Bitmap defaultBitmap = dimension <= 1 ? 
					BitmapFactory.decodeResource(ctx.getResources(), Res.DrawableResources.portraitSmall, opt)
					: BitmapFactory
							.decodeResource(ctx.getResources(), Res.DrawableResources.portraitLarge, opt);

			// saveBitmap returns false when no SD card is mounted or the write throws; the path
			// then becomes null, which loadIcon reports as -2004.
			portraitFilePath = saveBitmap(defaultBitmap, portraitFilePath) ? portraitFilePath : null;
		}
		// When a non-empty file already exists, the path is returned without decoding anything.
		return portraitFilePath;
	}
	
	/**
	 * 获取已缓存头像的存放路径
	 * 
	 * @param userId
	 *            用户ID
	 * @param dimension
	 *            图像文件分辨率
	 * @param checksum
	 *            图像文件校验码
	 * @return 文件存在时返回路径，否则为null
	 */
	public static String getCachedPortraitPath(String userId, int dimension, String checksum) {
		String portraitFilePath = getPortraitFilePathFor(userId, dimension, checksum);
		// Only checks the disk: the path is returned when the card is mounted and the file is a
		// non-empty regular file, otherwise null; nothing is downloaded here.
		return !isFileReady(portraitFilePath) ? null : portraitFilePath;
	}
	
	
	/**
	 * Update type 1 shows a forced dialog whose only exits are Update Now and the Back key; type 2
	 * adds a Cancel button; any other type reports (0, 0) at once. Accepting always reports (0,
	 * updateInfo), and declining an optional update reports (0, 0).
	 */
	void showUpdateDialog(final NdNewAppVersionInfo updateInfo,
			final Context context, final NdCallbackListener listener) {
		
		final String version = updateInfo.getNewVersion();
		// The size text is formatted once, even when it goes unused because the size is negative.
		final String fileSize = CacheDirs.formatSize(updateInfo
				.getSoftSize());
		
		if (updateInfo.getUpdateType() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			int titleId = Res.StringResources.updateTitle;
			builder.setTitle(titleId);
			String message;
			// The warning text is chosen only when the device is off Wi-Fi and CacheDirs judges
			// the download large. The NoSize text is chosen for a negative size. For example, a
			// size of -1 while on Wi-Fi gives forceUpdateNoSize.
			if (!CacheDirs.isWifiConnected(context)
					&& CacheDirs.isLargeDownload(updateInfo.getSoftSize())) {
				if (updateInfo.getSoftSize() < 0) {
					message = context
							.getString(Res.StringResources.forceUpdateWarningNoSize);
				} else {
					message = context
							.getString(Res.StringResources.forceUpdateWarning);
				}
			} else {
				if (updateInfo.getSoftSize() < 0) {
					message = context
							.getString(Res.StringResources.forceUpdateNoSize);
				} else {
					message = context
							.getString(Res.StringResources.forceUpdate);
				}
			}

			String showMessage;
			// A negative size formats only the version, so the NoSize strings must hold one
			// placeholder and the others must hold two, for version and size.
			if (updateInfo.getSoftSize() < 0) {
				showMessage = String.format(message, version);
			} else {
				showMessage = String.format(message, version, fileSize);
			}

			// The formatted text goes through Html.fromHtml, so the string resources may carry
			// HTML markup.
			builder.setMessage(Html.fromHtml(showMessage));
			builder.setPositiveButton(Res.StringResources.updateNow,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							listener.callback(0, updateInfo);
						}
					});

			// Because the forced dialog has no negative button, Back is the only way to leave it
			// without updating. Returning true consumes the key so the default cancel does not
			// also run; all other keys return false.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Back reports -1, unlike the (0, 0) that an optional update sends when it
						// is declined.
						listener.callback(-1, 0);
						dialog.dismiss();
						return true;
					}
					return false;
				}
			});

			builder.show();
		} else if (updateInfo.getUpdateType() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			int titleId = Res.StringResources.updateTitle;
			builder.setTitle(titleId);
			String message;
			if (!CacheDirs.isWifiConnected(context)
					&& CacheDirs.isLargeDownload(updateInfo.getSoftSize())) {
				if (updateInfo.getSoftSize() < 0) {
					message = context
							.getString(Res.StringResources.optionalUpdateWarningNoSize);
				} else {
					message = context
							.getString(Res.StringResources.optionalUpdateWarning);
				}
			} else {
				if (updateInfo.getSoftSize() < 0) {
					message = context
							.getString(Res.StringResources.optionalUpdateNoSize);
				} else {
					message = context
							.getString(Res.StringResources.optionalUpdate);
				}
			}

			String showMessage;
			if (updateInfo.getSoftSize() < 0) {
				showMessage = String.format(message, version);
			} else {
				showMessage = String.format(message, version, fileSize);
			}

			builder.setMessage(Html.fromHtml(showMessage));
			builder.setPositiveButton(Res.StringResources.updateNow,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							listener.callback(0, updateInfo);
						}
					});
			// dismiss() does not fire the cancel listener set below, so pressing Cancel reports
			// (0, 0) exactly once.
			builder.setNegativeButton(Res.StringResources.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							listener.callback(0, 0);
							dialog.dismiss();
						}
					});

			// Covers cancels that do not come from a button, such as Back or a touch outside, and
			// reports the same (0, 0) as the Cancel button.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					listener.callback(0, 0);
				}
			});
			
			builder.show();
		} else {
			// 无需更新
			listener.callback(0, 0);
		}
	
	}
	
	/**
	 * 启动购买
	 */ 
	private void launchPayCenter(NdVirtualCurrencyBalance balance, NdBuyInfo productInfo, 
			Context context, NdMiscCallbackListener.OnPayProcessListener listener, boolean payAfterRecharge){
		// The wallet receives the session's user name and the freshly verified balance before the
		// pay activity starts, so the screens it opens can read them.
		UserWallet wallet = UserWallet.getInstance();
		wallet.setAccount(SessionManager.getInstance().getUserName());
		wallet.setBalance(balance);
		// The pay listener is stored statically, so each new payment replaces the listener from
		// the previous one.
		NdMiscCallbackListener.setPayProcessListener(listener);

		Intent intent =new Intent(
				context.getApplicationContext(),
				SNSControlCenterActivity.class);
		// Needed so the activity can be started from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("productInfo", productInfo);

		// The order serial travels both as an intent extra and in SessionManager.
		intent.putExtra("nd_cooOrderSerial", productInfo.getSerial());
		SessionManager.getInstance().setOrderSerial(productInfo.getSerial());

		// The balance counts as short only when balanceText is set, price and count are non-zero,
		// and the parsed balance is below price × count. For example, price 3.0 and count 2 give
		// 6.0, so a balance text of "5" opens the short-balance panel (code 1114) and "10" opens
		// the normal one (code 1202). A null balanceText always takes the second branch.
		if (AppConfig.balanceText != null
				&& productInfo != null
				&& productInfo.getProductPrice() != 0
				&& productInfo.getCount() != 0
				&& Double.parseDouble(AppConfig.balanceText) < productInfo.getProductPrice()
						* productInfo.getCount()) {
			// The recharge-then-pay extra is set only for a caller that asked for it; otherwise
			// any earlier copy is removed and the account status is set to -18003 instead.
			if(payAfterRecharge){
				intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
			} else {
				AccountCache.setStatus(2, -18003);
				intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
			}
			PurchaseHelper.setMode(-3);
			PanelController.startPanelWithIntent(context, intent, -1, 1114);
		} else {//余额充足
			AccountCache.setStatus(2, -18004);
			intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
			PanelController.startPanelWithIntent(context, intent, -1, 1202);
		}
	}
	
	/**
	 * The PNG is encoded in memory first, then any existing file is replaced. Missing parent
	 * directories are created. Any exception yields false.
	 */
	private static boolean saveBitmap(final Bitmap bitmap,final String bitmapPath) {
		// Returns false without touching the disk for a null or empty path, a null bitmap or an
		// unmounted card.
		if (bitmapPath == null || bitmapPath.length() == 0
				|| bitmap == null || !PlatformFacade.isSdCardMounted()) {
			return false;
		}
		boolean result = false;
		FileOutputStream fos = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			File file = new File(bitmapPath);
			if (file.exists()) {
				file.delete();
			}
			// Creates any missing directories, such as the portrait folder on first use.
			file.getParentFile().mkdirs();
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(os.toByteArray());
			// Closing inside the try makes a failing close count as a failure; the close in
			// finally covers the case where the write itself threw.
			fos.close();
			result = true;
		} catch (Exception e) {
			result = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 组建头像文件名：用户ID_尺寸_校验码
	 */
	private static String buildPortraitKey(String userId, int dimension,
			String iconKey) {
		// For example, user "123", dimension 2 and checksum "abc" give "123_2_abc".
		return userId + "_" + dimension + "_" + iconKey;
	}
	
	/**
	 * Wraps the caller's listener so that the pay result is passed on through notifyPayResult with
	 * appError 0 and uiInfo false, so only the listener hears it. A payload that is not an
	 * NdVirtualPayResult is passed on as null.
	 */
	private void requestPayment(final int productCount, final NdBaseProductInfo product,
			int channel, final Context context, final NdCallbackListener listener) {
		
		NdCallbackListener payListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object arg1) {
				notifyPayResult(context, listener, code,
						arg1 instanceof NdVirtualPayResult ? (NdVirtualPayResult) arg1 : null,
						0, false);
			}
		};
		// Sends only the product's id and description along with the channel.
		SessionManager.getInstance().payForProduct(product.getProductId(), channel, product.getDesc(), context, payListener);
	}
	
	/**
	 * 发起商品订购
	 */
	final void startProductOrder(final int productCount, final NdBaseProductInfo product,
			int channelId, final Context context, final NdCallbackListener notifier) {
		// This is the second link of requestProductOrder's chain: session refresh, then product
		// check, then payment.
		checkProductOrder(productCount, product, channelId, context, notifier);
	}
	
	/**
	 * A positive appError is shown first, through ErrorHandler.handleError with the listener when
	 * uiInfo is true, or otherwise through ErrorHandler.showError. The listener then gets the
	 * result unless it is null or reports itself destroyed.
	 */
	static void notifyPayResult(Context ctx, NdCallbackListener listener, int resultCode,
			NdVirtualPayResult payResult, int appError, boolean uiInfo) {
		if (appError > 0) {
			// 提示应用错误
			if (uiInfo) {
				ErrorHandler.handleError(listener, ctx, appError);
			} else {
				ErrorHandler.showError(ctx, appError);
			}
		}
		
		if (null != listener && !listener.isDestroy()) {
			listener.callback(resultCode, payResult);
		}
	}
	
	
	/**
	 * Returns true only when the card is mounted and the path names an existing, non-empty regular
	 * file.
	 */
	private static boolean isFileReady(String fileName) {
		if (isSdCardMounted()) {
			File file = new File(fileName);
			if (file.exists() && file.isFile() && file.length() > 0) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 获取头像全路径
	 */
	private static String getPortraitFilePath(String nameKey) {
		StringBuilder portraitPath = new StringBuilder(100);

		String sdPath = null;
		try {
			// An empty or null storage path falls back to "/sdcard", and an exception from the
			// lookup is ignored.
			sdPath = Environment.getExternalStorageDirectory().getPath();
			if ((sdPath == null) || sdPath.equals("")) {
				sdPath = "/sdcard";
			}
		} catch (Exception e) {

		}
		// For example, a storage path of "/sdcard" and key "123_2_abc" give
		// "/sdcard/ndcommplatform/icon/portrait/123_2_abc".
		portraitPath = portraitPath.append(sdPath).append(File.separator);
		portraitPath = portraitPath
				.append("ndcommplatform/icon/portrait")
				.append(File.separator)
				.append(nameKey);
		return portraitPath.toString();
	}
	
	/**
	 * 获取头像存储所使用的全路径
	 * @param userId 用户ID
	 * @param dimension 头像尺寸
	 * @param checksum 校验码
	 */
	private static String getPortraitFilePathFor(String userId,
			int dimension, String checksum) {
		return getPortraitFilePath(buildPortraitKey(userId, dimension, checksum));
	}
	
	/**
	 * 效验商品订单有效性
	 */
	private void checkProductOrder(final int productCount, 
			final NdBaseProductInfo product, final int payChannelId, final Context context, 
			final NdCallbackListener listener) {
		// A non-zero check result goes to ErrorHandler and ends the chain; only code 0 goes on to
		// requestPayment.
		NdCallbackListener inspectProductIdListener = new NdCallbackListener() {
			public void callback(int code, Object result) {
				if (code != 0) {
					ErrorHandler.handleError(listener, context, code);
					return;
				}
				
				requestPayment(productCount, product, payChannelId, context, listener);
			}
		};
		SessionManager.getInstance().checkProduct(context, product.getProductId(), 
				inspectProductIdListener);
	}
	
	/**
	 * 加载调试服务器地址
	 *
	 * @param context 解析的上下文
	 */
	private void loadDebugUrls(Context context) {
		// The stored context is reset before the new one is set, so nothing from an earlier
		// initialize remains.
		GlobalContext.reset();
		GlobalContext.set(context);
		
		// The debug file is read only outside release mode and only when external storage is
		// mounted.
		if (!AppConfig.releaseMode 
				&& Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			if ((sdPath == null) || sdPath.equals("")) {
				sdPath = "/sdcard";
			}
			StringBuilder fileNameBuilder = new StringBuilder(sdPath);
			fileNameBuilder
					.append(File.separator)
					.append("debugUrl.xml");
			
			String fileName = fileNameBuilder.toString();
			File configFile = new File(fileName);
			if (configFile.exists()) {
				try {
					DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document doc = db.parse(configFile);
					
					Element element = doc.getDocumentElement();
					if (null != element) {
						NodeList childNodes = element.getChildNodes();
						if (null != childNodes) {
							int count = childNodes.getLength();
							// Only direct element children of the root are read, and their tag
							// names are matched case-insensitively. For example, a child named
							// ActBBSUrl sets PlatformConfig.bbsUrl to its text. Text nodes and
							// unknown tags are skipped.
							for (int i = 0; i < count; i ++) {
								Node childNode = childNodes.item(i);
								if (childNode.getNodeType() == Node.ELEMENT_NODE) {
									element = (Element)childNode;
									String name = element.getNodeName();
									String value = element.getTextContent();
									
									if (name.equalsIgnoreCase("ActAppCenterUrl")) {
										PlatformConfig.appCenterUrl = value;
									} else if (name.equalsIgnoreCase("ActBBSUrl")) {
										PlatformConfig.bbsUrl = value;
									} else if (name.equalsIgnoreCase("ActSecretSetUrl")) {
										PlatformConfig.secretSetUrl = value;
									} else if (name.equalsIgnoreCase("ActSecretFindUrl")) {
										PlatformConfig.secretFindUrl = value;
									}
								}
							}
						}
					}
					
				} catch (ParserConfigurationException e) {
					// Parse and I/O errors are only printed. Because values are assigned only
					// after a successful parse, a failed parse leaves PlatformConfig unchanged.
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Only MEDIA_MOUNTED counts as mounted, so a card mounted read-only is treated as absent.
	 */
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取默认小头像的键/名称（文件名称）
	 */
	private static String getDefaultKeySmall() {
		// Follows the id_dimension_checksum layout of buildPortraitKey, with dimension 1 and the
		// checksum that loadIcon and loadIconById treat as the default portrait.
		return "eeeeeeee_1_ffffffffffffffffffffffffffffffff";
	}

	/**
	 * 获取默认大头像的键/名称（文件名称）
	 */
	private static String getDefaultKeyLarge() {
		// The same layout as the small key, with dimension 2 for the large portrait.
		return "eeeeeeee_2_ffffffffffffffffffffffffffffffff";
	}
	
/*
 ********************************公开功能**********************************
 */
	
	public int initialize(int appOrientation, NdAppInfo appInfo) {
		// Debug URLs and resources are loaded whenever a context is present, even if the call then
		// returns -5 because the app id or key is invalid.
		if (appInfo != null && appInfo.ctx != null) {
			loadDebugUrls(appInfo.ctx);
			Res.init(appInfo.ctx);
		}
		// Returns -5 when appInfo or its context is null, the app id is 0 or the key is null;
		// SessionManager is then left unconfigured.
		if (appInfo == null || appInfo.ctx == null 
				|| appInfo.appId == 0 || appInfo.appKey == null) {
			return -5;
		}

		SessionManager.getInstance().setAppId(appInfo.appId);
		SessionManager.getInstance().setAppKey(appInfo.appKey);
		SessionManager.getInstance().setContext(appInfo.ctx);

		return 0;
	}
	
	public int openRechargeCenter(final int appOrientation, final String rechargeCardNumber,
			final Context context) {
		// Returns -11 without opening anything when no user is logged in.
		if (!isLoggedIn()) {
			return -11;
		}
		
		RechargeLauncher.open(context);
		return 0;
	}

	public int openAccountCenter(final Context context) {
		// Returns -11 without opening anything when no user is logged in.
		if (!isLoggedIn()) {
			return -11;
		}

		PersonalCenterFrame.open(context);
		return 0;
	}
	
	public int sendCustomData(Context ctx, int custom_flag, List dataList) {
		// 转换list为Vector，以序列化参数
		final Vector<Object> customList = (dataList == null) ? 
				null : new Vector<Object>(dataList);
		// The list is copied into a Vector because the copy serializes into the request. A null
		// list leaves out the custom_list key, while custom_flag is always sent.
		BackKeyHandler request = new BackKeyHandler(6001);
		request.put("custom_flag", Integer.valueOf(custom_flag));
		if (customList != null) {
			request.put("custom_list", customList);
		}
		PanelController.startPanelActivity(ctx, -1, 5, request);
		return 0;
	}
	
	public int guestLogin(final Context context, final String guestAccount,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		// Returns -1 unless the current login status is GuestLogin.
		if(NdLoginStatus.GuestLogin != getLoginStatus()) {
			return -1;
		}
		// A null listener keeps whatever login listener was registered before.
		if(null != listener) {
			NdMiscCallbackListener.setLoginProcessListener(listener);
		}
		
		AccountCache.setStatus(1, -12);
		GuestLoginEntry.start(context, guestAccount, false);
		
		return 0;
	}
	
	public int showConfigItems(final Context context, final List items) {
		// Unlike sendCustomData, the list is stored as given, without a copy, and is put even when
		// it is null.
		BackKeyHandler request = new BackKeyHandler(6001);
		request.put("custom_type", "NdConfigItemEnum");
		request.put("custom_list", items);
		PanelController.startPanelActivity(context, -1, 5, request);
		return 0;
	}

	/**
	 * 购买一个商品。
	 * 
	 * @param buyInfo 购买信息。
	 * @param ctx 操作的上下文。
	 */
	public int pay(final NdBuyInfo buyInfo, final Context ctx) {
		// Passes no listener and sets payAfterRecharge to true, so a short balance leads on to
		// payment after recharging.
		return payProduct(buyInfo, ctx, null, true);
	}
	
	/**
	 * 购买一个商品。
	 * 
	 * @param buyInfo 购买信息。
	 * @param ctx 操作的上下文。
	 * @param listener 操作的回调参数。
	 */
	public int payWithListener(final NdBuyInfo buyInfo, final Context ctx, 
			final NdMiscCallbackListener.OnPayProcessListener listener) {
		// Sets payAfterRecharge to false, so a short balance sets the account status to -18003
		// instead.
		return payProduct(buyInfo, ctx, listener, false);
	}
	
	/**
	 * 购买一个商品。
	 * 
	 * @param buyInfo 购买信息。
	 * @param ctx 操作的上下文。
	 * @param listener 操作的回调参数。
	 * @param payAfterRecharge 余额不足时是否充值后继续支付
	 */
	public int payProduct(final NdBuyInfo buyInfo, final Context ctx, 
			final NdMiscCallbackListener.OnPayProcessListener listener, final boolean payAfterRecharge) {
		if (buyInfo == null) {
			return -5;
		}
		 // 参数抽取
		final double price = buyInfo.getProductPrice();
		// An original price of 0 is replaced with the current price, which changes the caller's
		// buyInfo object.
		if(buyInfo.getProductOrginalPrice() == 0) {
			buyInfo.setProductOrginalPrice(price);
		}
		final double preferentialPrice = buyInfo.getProductOrginalPrice();
		final int buyNum = buyInfo.getCount();
		
		// 参数检查
		if (price < 0.01f || preferentialPrice < 0.01f || buyNum < 1
				|| buyNum > (int) (1000000 / price) ) {
			// Returns -5 when the price or original price is below 0.01, when the count is below
			// 1, or when the count goes above the cap of 1000000 / price. For example, a price of
			// 5.0 allows at most 200000 items, so 200001 is rejected.
			return -5;
		}
		// This returns 0 before the session check finishes. The pay center opens only when the
		// check succeeds with a balance object; any other result reaches the listener as -18003.
		SessionManager.getInstance().verifySession(ctx, new NdCallbackListener() {
			@Override
			public void callback(int code, Object arg1) {
				if (code == 0 && arg1 instanceof NdVirtualCurrencyBalance) {
					launchPayCenter((NdVirtualCurrencyBalance) arg1,
							buyInfo, ctx, listener, payAfterRecharge);
				} else if (listener != null) {
					listener.finishPayProcess(-18003);
				}
			}
		});
		return 0;
	}
	
	public int openSetting(final NdSetEnum value, final Context context) {
		if (!isLoggedIn()) {
			return -11;
		}
		// A null value behaves like MORE. An enum value not listed here opens nothing but still
		// returns 0.
		if (null == value || value == NdSetEnum.MORE) {
			PersonalCenterFrame.open(context);
		} else if (value == NdSetEnum.PASS_MANAGE) {
			PasswordManageLauncher.open(context);
		} else if(value == NdSetEnum.RECHARGE) {
			RechargeLauncher.open(context);
		} else if(value == NdSetEnum.RECORDS) {
			RecordsLauncher.open(context);
		} else if (value == NdSetEnum.SET_PERMISSIONS) {
			PermissionSettingLauncher.open(context);
		} else if(value == NdSetEnum.SET_PERSON_INFO) {
			PersonInfoLauncher.open(context);
		} else if(value == NdSetEnum.RECHARGE_RECORDS) {
			RechargeRecordsLauncher.open(context);
		} else if(value == NdSetEnum.CONSUME_RECORDS) {
			ConsumeRecordsLauncher.open(context);
		}
		return 0;
	}
	
	public int openPage(final String productCode, final int gameOrientation,
			final String pageCode, final Context context) {
		// The login check runs before the argument check, so a logged-out caller gets -11 even
		// when its arguments are bad.
		if (!isLoggedIn()) {
			return -11;
		}
		
		if (TextUtils.isEmpty(productCode) || (context == null)) {
			return -5;
		}
		// A negative orientation is clamped to 0.
		PageLauncher.open(productCode,
				gameOrientation < 0 ? 0 : gameOrientation,
				pageCode, context);
		return 0;
	}
	
	public int login(final String userName, final Context context, 
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (userName == null || userName.length() == 0) {
			return -5;
		}
		// Earlier login info and the reLogin flag are cleared before the new attempt starts.
		SessionManager.getInstance().clearLoginInfo();
		AppConfig.reLogin = false;
		
		if (null != listener) {
			NdMiscCallbackListener.setLoginProcessListener(listener);
		}
		
		final NdCallbackListener exitListener = new NdCallbackListener() {				
			@Override
			public void callback(int code, Object result) {
				PanelController.startLoginWithFlag(context, false);
			}
		};
		
		// 执行登录
		NdCallbackListener loginListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object result) {
				// On success the guest login entry starts with the given user name. Any failure
				// opens the login UI through exitListener, which ignores the code.
				if (code == 0) {
					GuestLoginEntry.start(context, userName, false);
				} else {
					exitListener.callback(code, result);
				}
			}
		};
		SessionManager.getInstance().startLogin(context, loginListener);
		return 0;
	}

	public void setEnvironment(int environment) {
		SessionManager.getInstance().setEnvironment(environment);
	}
	
	/**
	 * 注销
	 * @param type 为1时同时清除保存的账号信息
	 */
	public void logout(int type, Context context) {
		// The account cache and wallet are always cleared, and a type of 1 also removes the saved
		// account. The server session is ended only if SessionManager still reports a login, and
		// its result is ignored.
		AccountCache.reset();
		if(1 == type) {
			SessionManager.getInstance().clearSavedAccount(context);
		}
		UserWallet.getInstance().clear();
		if(isLoggedIn()) {
			SessionManager.getInstance().logoutSession(context, new NdCallbackListener() {
				
				@Override
				public void callback(int code, Object result) {
				}
			});
		}
	}
	
	public void queryInfo(int queryType, Context context, 
			final NdCallbackListener callbackListener){
		SessionManager.getInstance().queryInfo(queryType, context, callbackListener);
	}
	
	public void requestProductOrder(final int productCount, final NdBaseProductInfo product,
			final int channelId, final Context context, final NdCallbackListener listener) {
		
		// Only a successful session refresh leads on to startProductOrder; any other code goes to
		// ErrorHandler with the caller's listener.
		NdCallbackListener sessionListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object result) {
				if (code != 0) {
					ErrorHandler.handleError(listener, context, code);
					return;
				}
				startProductOrder(productCount, product, channelId, context, listener);
			}
		};
		SessionManager.getInstance().refreshSession(context, sessionListener);
	}
	
	public void queryPagedList(final int infoType, final NdPagination vo,
			final Context context, final NdCallbackListener callbackListener) {
		// This and the query methods that follow hand the caller's listener straight to
		// SessionManager without changing the result.
		SessionManager.getInstance().queryPagedList(infoType, vo, context,
				callbackListener);
	}

	public void showLeaderboard(final int itemCode, final String customCode,
			final int score, final int channelId, final Context ctx) {
		LeaderboardView.show(ctx, itemCode, customCode, score, channelId);
	}
	
	public void queryPagedListByKey(final int listOptionId,
			final String paramName, final int paramValue, final int channelId,
			final NdPagination vo, final Context context,
			final NdCallbackListener callbackListener) {
		SessionManager.getInstance().queryPagedListByKey(listOptionId, paramName, paramValue, channelId,
				vo, context, callbackListener);
	}

	public void queryByKey(final int infoType, final String paramName,
			final int paramValue, final String channelId, final Context context,
			final NdCallbackListener callbackListener) {
		SessionManager.getInstance().queryByKey(infoType, paramName, paramValue, channelId,
				context, callbackListener);
	}

	public void queryString(final int stringType,
			final String channelId, final Context context,
			final NdCallbackListener callbackListener) {
		SessionManager.getInstance().queryString(stringType, channelId,
				context, callbackListener);
	}

	/**
	 * 检查应用更新。
	 * 
	 * @param ctx 操作的上下文
	 * @param listener 检查结果回调
	 */
	public void checkUpdate(final Context ctx, NdCallbackListener listener) {
		// A null listener is replaced with a no-op, so the code below never needs to check it for
		// null.
		if (null == listener) {
			listener = new NdCallbackListener() {

				@Override
				public void callback(int code, Object result) {
				}
			};
		}
		// Without mounted external storage, no version query is made and the listener gets (0, 1).
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			listener.callback(0, 1);
			return;
		}
		// Anonymous classes can capture only final locals, and the parameter was reassigned above.
		final NdCallbackListener finalNewestListener = listener;
		NdCallbackListener newestListener = new NdCallbackListener() {
			public void callback(int code, Object result) {
				// A successful NdNewAppVersionInfo goes to showUpdateDialog, which then reports
				// the user's choice; every other result is forwarded unchanged.
				if (code == 0 && result instanceof NdNewAppVersionInfo) {
					showUpdateDialog((NdNewAppVersionInfo) result, ctx, finalNewestListener);
					return;
				}
				finalNewestListener.callback(code, result);
			}
		};
		SessionManager.getInstance().queryNewVersion(ctx, newestListener);
	}
	
	
	/**
	 * 自动登录：先注销，再加载记住的登录信息并登录。
	 * 
	 * @param ctx 操作的上下文。
	 * @param listener 操作的回调参数。
	 */
	public void autoLogin(final Context ctx, 
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		// The order matters: logout(1) clears the saved account first, loadLoginConfig then
		// reloads the login config, and loginInternal runs without forcing user input.
		logout(1, ctx);
		SessionManager.getInstance().loadLoginConfig(ctx);
		loginInternal(ctx, false, listener);
	}
	
	/**
	 * 上传玩家头像。
	 * 
	 * @param ctx 操作的上下文。
	 * @param userName 登录用户名
	 * @param icon 个人头像图像资源，可为null
	 */
	public void uploadIcon(final Context ctx, final String userName,
			final Bitmap icon) {
		byte[] iconData = null;
		if (null != icon) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Encodes the icon as PNG in memory. A null icon sends null data to the uploader.
			icon.compress(Bitmap.CompressFormat.PNG, 100, output);
			iconData = output.toByteArray();
		}
		IconUploader.upload(userName, iconData, ctx);
	}
	
	public void loginInternal(final Context ctx, final boolean needUserInput,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if(null != listener) {
			NdMiscCallbackListener.setLoginProcessListener(listener);
		}
		
		//自动登录结果
		final NdCallbackListener afterLoginListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object result) {
				if (code != 0) {
					PanelController.startLoginWithFlag(ctx, needUserInput);
				}
			}
		};
		
		// The wallet is cleared before either path, so no earlier balance survives a new login.
		UserWallet.getInstance().clear();
		NdLoginConfig cfg = SessionManager.getInstance().getLoginConfig(ctx);
		// When auto-login is enabled and tryAutoLogin accepts, the method returns, and
		// afterLoginListener opens the login UI only if that attempt fails. Otherwise all cached
		// login state is reset and the UI opens immediately.
		if (null != cfg && cfg.isAutoLogin()
				&& SessionManager.getInstance().tryAutoLogin(ctx, afterLoginListener, listener)) {
			return; // 自动登录
		} else {
			AccountCache.reset();
			SessionManager.getInstance().clearLoginInfo();
			AccountCache.setStatus(1, -12);
		}
		// 进入登录界面
		PanelController.startLoginWithFlag(ctx, needUserInput);
	}
	
	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground backgroundListener) {
		// Stored in a static field, so the last listener set replaces any earlier one.
		PlatformConfig.backgroundListener = backgroundListener;
	}
	
	public void setSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener invalidListener) {
		// Stored in a static field, so the last listener set replaces any earlier one.
		NdMiscCallbackListener.sessionInvalidListener = invalidListener;
	}
	
	/**
	 * 设置切换账号监听器
	 * 
	 * @param changeListener 回调监听器
	 */
	public void setSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener changeListener) {
		NdMiscCallbackListener.setSwitchAccountListener(changeListener);
	}
	
	public void setUserId(String userId) {
		SessionManager.getInstance().setUserId(userId);
	}

	public void requestItem(final String noviceType, final int packageType,
			final Context ctx, final NdCallbackListener listener) {
		SessionManager.getInstance()
				.requestItem(noviceType, packageType, ctx, listener);
	}

	public void queryUserInfo(final String userId, final Context ctx,
			final NdCallbackListener listener) {
		// Forwards the code and result unchanged; the caller's listener must be non-null by the
		// time the result arrives.
		NdCallbackListener msgListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				listener.callback(code, result);
			}

		};
		SessionManager.getInstance().queryUserInfo(userId, 
				ctx, msgListener);
	}
	
	public void queryUserInfoByKey(final String paramName, final String paramValue, 
			final Context ctx, final NdCallbackListener listener) {
		NdCallbackListener msgListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				listener.callback(code, result);
			}

		};
		SessionManager.getInstance().queryUserInfoByKey(paramName, paramValue, 
				ctx, msgListener);
	}
	
	public void setNetworkDebug(boolean debug) {
		SessionManager.getInstance().setNetworkDebug(debug);
	}

	/**
	 * 加载指定用户、分辨率及校验码的头像。校验码为空或为缺省值时返回默认头像路径。
	 * 
	 * @param userId 用户ID
	 * @param dimension 图像文件分辨率
	 * @param checkSum 图像文件校验码
	 * @param ctx 操作的上下文
	 * @param listener 处理结果回调
	 */
	public boolean loadIcon(final String userId, final int dimension, 
			final String checkSum, final Context ctx,
			final NdCallbackListener listener) {
		
		// Without a mounted card the listener gets -2004 at once, and true is returned to mean the
		// request is finished.
		if (!isSdCardMounted()) {
			listener.callback(-2004, null);
			return true;
		}
		
		boolean finished;
		// A blank user id or the default checksum gives a synchronous answer: the listener gets a
		// file path String from getPortraitPath, or -2004 when that path could not be written.
		if (userId == null || userId.trim().equals("")
				|| (null != checkSum && checkSum.equals("ffffffffffffffffffffffffffffffff"))) {
			String cachedStaticIconPath = getPortraitPath(ctx, dimension);
			if (null == cachedStaticIconPath) {
				listener.callback(-2004, null);
			} else {
				listener.callback(0, cachedStaticIconPath);
			}
			finished = true;
		} else {
			// On success the listener gets the image from the NdIcon; on failure it gets the
			// default portrait path String. Callers must therefore handle both payload types. A
			// null result, or one that is not an NdIcon, is dropped without calling the listener.
			NdCallbackListener iconLoadListener = new NdCallbackListener() {
				@Override
				public void callback(int code, Object result) {
					if (null != result && (result instanceof NdIcon)) {
						final NdIcon icon = (NdIcon) result;
						if (code == 0) {
							listener.callback(code, icon.getImg());
						} else {
							// 使用缺省头像
							String cachedStaticIconPath = getPortraitPath(ctx, dimension);
							if (null == cachedStaticIconPath) {
								listener.callback(-2004, null);
							} else {
								listener.callback(0, cachedStaticIconPath);
							}
						}
					}
				}
			};
			// The return value is whatever loadIconById reports, which is true for the default
			// checksum.
			finished = getInstance().loadIconById(
					userId, checkSum, dimension, ctx,
					iconLoadListener);
		}
		return finished;
	}
	
	/**
	 * 加载指定分辨率及校验码的头像。
	 * 
	 * @param userId 用户ID
	 * @param iconKey 头像校验码
	 * @param dimension 头像分辨率，小于等于1为小头像，其它为大头像
	 * @param ctx 操作的上下文
	 * @param iconLoadListener 处理结果回调
	 */
	public boolean loadIconById(final String userId, final String iconKey,
			int dimension, final Context ctx, final NdCallbackListener iconLoadListener) {
		//拦截缺省头像，直接本地调用
		if ("ffffffffffffffffffffffffffffffff".equals(iconKey)) {
			// The default checksum is answered locally with a cached NdIcon built from the
			// drawable resource, and true is returned even when there is no listener. The cast
			// needs both portrait resources to be bitmap drawables.
			if (null != iconLoadListener) {
				NdIcon icon = new NdIcon();
				icon.setCached(true);
				icon.setCheckSum(iconKey);
				icon.setDimension(dimension);
				icon.setId(userId);
				icon.setImg(((BitmapDrawable) (dimension <= 1
						? ctx.getResources().getDrawable(Res.DrawableResources.portraitSmall)
						: ctx.getResources().getDrawable(Res.DrawableResources.portraitLarge))).getBitmap());
				iconLoadListener.callback(0, icon);
			}
			return true;
		}
		
		// Every other checksum is delegated to SessionManager, whose return value is passed
		// through.
		return SessionManager.getInstance().loadIcon(userId, iconKey,
				dimension, ctx, iconLoadListener);
	}
	
	/**
	 * 获取本地游戏币数量
	 * 
	 * @return 游戏币数量
	 */
	public int getLocalBalance() {
		return SessionManager.getInstance().getLocalBalance();
	}

	/**
	 * 显示商店
	 * 
	 * @param gameOrientation
	 *            横竖屏标志
	 * @param ctx
	 *            操作的上下文
	 * @return 错误码
	 */
	public int openShop(final int gameOrientation, final Context ctx) {
		// Returns -11 when logged out; otherwise opens panel 5 with no request data.
		if (!isLoggedIn()) {
			return -11;
		}
		
		PanelController.startPanelActivity(ctx, -1, 5, null);
		return 0;
	}

	/**
	 * 显示消费/充值记录
	 *
	 * @param type
	 *            1=消费记录；其它=充值记录
	 * @param tag
	 *            传给记录界面的标识
	 * @param context
	 *            操作的上下文
	 * @return 错误码
	 */
	public int openRecords(final int type, final String tag, final Context context) {
		// Returns -1 while the platform reports itself busy.
		if (PlatformState.isBusy()) {
			return -1;
		}
		
		// Type 1 opens consume records, and any other value opens recharge records.
		if (type == 1) {
			ConsumeRecordsLauncher.open(context);
		} else {
			if (PlatformState.isAlternateStyle()) {
				RechargeRecordsLauncher.open(context);
			} else {
				RechargeRecordsLauncher.open(context);
			}
		}
		return 0;
	}

	/**
	 * 设置界面方向，0、1、2以外的值按2处理。
	 */
	public void setScreenMode(int screenMode) {
		// For example, 1 is stored as given, while 7 or -1 is stored as 2.
		switch (screenMode) {
		case 0:
		case 1:
		case 2:
			PlatformConfig.screenMode = screenMode;
			break;
		default:
			PlatformConfig.screenMode = 2;
			break;
		}
	}
	
	/**
	 * 查询游戏币余额。
	 * 
	 * @param gameOrientation 查询结果显示竖屏标志
	 * @param ctx 操作的上下文
	 * @param listener 处理结果回调
	 */
	public void queryBalance(final int gameOrientation, final Context ctx,
			final NdCallbackListener listener) {
		SessionManager.getInstance().queryBalance(gameOrientation, ctx, listener);

	}

	/**
	 * 刷新信息.
	 * 
	 * @param ctx 操作上下文
	 * @param listener 处理结果回调
	 */
	public void refreshInfo(final Context ctx, final NdCallbackListener listener) {
		// Simply runs checkUpdate, so it has the same results and the same no-op handling of a
		// null listener.
		checkUpdate(ctx, listener);
	}
	
	/**
	 * 再次登录。
	 * 
	 * @param ctx 操作的上下文。
	 * @param needUserInput 自动登录失败后，是否提示用户输入信息并登录。
	 */
	public void reLogin(final Context ctx, final boolean needUserInput,
			final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if(null != listener) {
			NdMiscCallbackListener.setLoginProcessListener(listener);
		}
		
		// Opens the login UI when the auto-login attempt fails.
		NdCallbackListener finishListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				if (code != 0) {
					PanelController.startLoginWithFlag(ctx, needUserInput);
				}
			}

		};

		
		UserWallet.getInstance().clear();
		NdLoginConfig cfg = SessionManager.getInstance().getLoginConfig(ctx);
		// When auto-login is enabled and accepted, the method returns here and finishListener
		// handles any failure.
		if (null != cfg && cfg.isAutoLogin()
				&& SessionManager.getInstance().tryAutoLogin(ctx, finishListener, listener)) {
			// 自动登录
			return;
		}
		
		// Unlike loginInternal, this path first tries startLogin and opens the login UI only when
		// that attempt fails.
		AccountCache.reset();
		SessionManager.getInstance().clearLoginInfo();
		AccountCache.setStatus(1, -12);
		
		NdCallbackListener loginListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				if (code != 0) {
					PanelController.startLoginWithFlag(ctx, needUserInput);
				}
			}

		};
		SessionManager.getInstance().startLogin(ctx, loginListener);

	}
	
	/**
	 * 查询好友信息。
	 * 
	 * @param userId 当前用户Id
	 * @param ctx 操作的上下文。
	 * @param listener 处理结果回调
	 */
	public void queryFriendInfo(final String userId, final Context ctx,
			final NdCallbackListener listener) {

		NdCallbackListener callbackListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object result) {
				listener.callback(code, result);
			}
		};
		SessionManager.getInstance().queryFriendInfo(userId, ctx, callbackListener);

	}
	
	/**
	 * 设置播放声音或显示提示。
	 * 
	 * @param isopen 打开或者关闭
	 */
	public void setSoundEnabled(boolean isopen) {
		PlatformState.setSoundEnabled(isopen);
	}

	/**
	 * 判断当前用户是否支持自动登录。
	 * 
	 * @param ctx 操作的上下文。
	 * @return true - 支持 ；false - 不支持。
	 */
	public boolean isAutoLogin(Context ctx) {
		// Returns false when no login config exists.
		NdLoginConfig cfg = SessionManager.getInstance().getLoginConfig(ctx);
		if (null != cfg) {
			return cfg.isAutoLogin();
		}
		return false;
	}

	/**
	 * 查询头像缓存信息
	 * 
	 * @param userId 用户ID
	 * @param checkSum 图像文件校验码
	 * @param dimension 图像文件分辨率
	 * @param ctx 操作的上下文
	 * @param listener 处理结果回调
	 */
	public boolean queryIconCached(final String userId, final String checkSum, final int dimension,
			final Context ctx, final NdCallbackListener listener) {
		return SessionManager.getInstance().queryIconCached(userId, checkSum, dimension, ctx, listener);
	}
	
	/**
	 * 查询充值记录
	 * 
	 * @param ctx 操作的上下文
	 * @param listener 处理结果回调
	 */
	public int queryPayRecords(final Context ctx,
			final NdCallbackListener listener) {
		// Returns -11 when logged out. Otherwise it requests item type 7 for the current user name
		// and returns 0 before the result arrives.
		if (!isLoggedIn()) {
			return -11;
		}
		
		NdCallbackListener showListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				listener.callback(code, result);
			}
		};
		SessionManager.getInstance().requestItem(
				getUserName(),
				7, 
				ctx, showListener);
		return 0;
	}
	
	/**
	 * 获取默认头像
	 * @param dimension 1=小头像；2=大头像；其它返回null
	 * @param ctx 操作的上下文
	 */
	public Bitmap getDefaultBitmap(final int dimension,
			final Context ctx) {
		Bitmap bm = null;
		// Uses the defaultIcon resources rather than the portrait resources, with default decoding
		// options so density scaling applies. Any dimension other than 1 or 2 gives null.
		if (1 == dimension) {
			bm = BitmapFactory
					.decodeResource(ctx.getResources(),
							Res.DrawableResources.defaultIconSmall);
		} else if (2 == dimension) {
			bm = BitmapFactory.decodeResource(ctx.getResources(),
					Res.DrawableResources.defaultIconLarge);
		}
		return bm;
	}
	
	/**
	 * 获取会话id
	 */
	public String getSessionId() {
		return SessionManager.getInstance().getSessionId();
	}
	
	public void setLogLevel(int level) {
		SessionManager.getInstance().setLogLevel(level);
	}
	
	public void queryAppInfo(final String userId, final Context ctx,
			final NdCallbackListener listener) {
		SessionManager.getInstance().queryAppInfo(userId, 
				ctx, listener);
	}
	
	/**
	 * 当前登录的用户名，未登录时为null
	 */
	public String getUserName() {
	  	// Returns null when logged out, even if SessionManager still holds a name.
	  	return SessionManager.getInstance().isLoggedIn() ? SessionManager.getInstance()
				.getUserName()
				: null;
	}
	
	public void openProfile(Context ctx, final NdCallbackListener listener){
		NdCallbackListener callbackListener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object result) {
				// Passes on only the refresh code and replaces the result with null.
				listener.callback(code, null);
			}
		};
		SessionManager.getInstance().refreshSession(ctx, callbackListener);
	}
	
	public String getToken() {
		return SessionManager.getInstance().getToken();
	}
	
	public void openMessages(Context ctx, NdCallbackListener listener){
		SessionManager.getInstance().queryMessages(ctx, listener);
	}
	
	/**
	 * 当前登录的用户ID，未登录时为null
	 */
	public String getUserId() {
		return SessionManager.getInstance().isLoggedIn() ? SessionManager.getInstance()
				.getUserId() 
				: null;
	}
	
	public void openFriends(Context ctx, NdCallbackListener listener){
		// When logged out, getUserId returns null, so the friend query receives a null id.
		SessionManager.getInstance().queryFriendInfo(getUserId(), ctx, listener);
	}
	
	/**
	 * 查询用户在线状态
	 * 
	 * @param ctx
	 *            操作的上下文
	 * @param listener
	 *            处理结果回调
	 */
	public void queryUserStatus(Context ctx, final NdCallbackListener listener) {
		NdCallbackListener msgListener = new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				// Forwards the code and result unchanged to the caller's listener.
				listener.callback(code, result);
			}

		};
		SessionManager.getInstance().queryUserStatus(ctx, msgListener);
	}
	
	/**
	 * 检查是否登录成功
	 */
	public boolean isLoggedIn() {
		return SessionManager.getInstance().isLoggedIn();
	}
	
	/**
	 * 清除本地的用户信息。
	 */
	public void clearSession() {
		/**账号注销时需要将用户钱包等信息一起清除。*/
		UserWallet.getInstance().clear();
		// The wallet, account cache and login info are cleared in that order. Unlike logout, no
		// server call is made and the saved account is kept.
		AccountCache.reset();
		SessionManager.getInstance().clearLoginInfo();
	}
	
	/**
	 * 获取自己的用户信息，未登录时为null
	 */
	public NdMyUserInfo getMyUserInfo() {
		// Returns null when logged out rather than asking SessionManager.
		return !isLoggedIn() ? null : SessionManager.getInstance().getMyUserInfo();
	} 
	
	public NdLoginStatus getLoginStatus() {
		return SessionManager.getInstance().getLoginStatus();
	}
	
	public boolean isGuestLogin() {
		return SessionManager.getInstance().isGuestLogin();
	}
}
