package com.nd.ktalk.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.nd.ktalk.pojo.AccountCredential;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

/**
 * Test helpers: run the main looper until a condition holds (for data that comes from the
 * replacement server on an AsyncTask or a worker thread), sign a user in the way the app does
 * once the SDK login has given it a session and uin, and drop a process-wide static.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the main looper until no AsyncTask has been queued or running for a few rounds, so that
	 * every result has been delivered.
	 */
	public static void settle() throws Exception {
		final ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		final int[] quiet = new int[1];
		until(() -> {
			quiet[0] = executor.getActiveCount() == 0 && executor.getQueue().isEmpty() ? quiet[0] + 1 : 0;
			return quiet[0] >= 5;
		});
	}

	/**
	 * One application a process on a phone, one a test here: drops what a static field kept from
	 * an earlier test's application.
	 */
	public static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Asks the server for the user of this SDK uin (getUserInfo) and keeps it as the app does. */
	public static BaseActivity logIn(String uin) throws Exception {
		final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
		AccountCredential credential = activity.app.getAccountCredential();
		credential.setSessionId("session-" + uin);
		credential.setLoginUin(uin);
		activity.app.setUserInfo(null);
		activity.getUserInfo();
		until(() -> activity.app.isLoggedIn());
		return activity;
	}
}
