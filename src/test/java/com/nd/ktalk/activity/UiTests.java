package com.nd.ktalk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.nd.ktalk.service.CoreService;
import com.nd.ktalk.util.NetworkUtil;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared by the tests of the main window and its screens: the network the app sees (a type, or
 * none when -1), after dropping the manager NetworkUtil kept from an earlier test's application.
 */
public final class UiTests {

	private UiTests() {
	}

	/**
	 * Starts MainActivity as Android would: the CoreService it starts and binds is created and its
	 * binder handed to the connection (Robolectric binds no service by itself).
	 */
	public static MainActivity startMain(Context context) {
		CoreService service = Robolectric.buildService(CoreService.class).create().get();
		shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
				new ComponentName(context, CoreService.class), service.onBind(null));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Starts MainActivity with no network and waits out the splash, so the main tabs show.
	 */
	public static MainActivity startMainOffline(Context context) throws Exception {
		setNetwork(context, -1);
		MainActivity activity = startMain(context);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return activity;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void setNetwork(Context context, int type) throws Exception {
		TestSupport.clearStatic(NetworkUtil.class, "connectivityManager");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}
}
