/*
 * Checks PaymentActivity against the local server. It loads the package list, fetches a picture
 * for each row, hands a purchase to the SDK pay flow, and stops its picture thread when destroyed.
 * The expected row count is read from the server's suites.json data file, so the test follows
 * changes to that data.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.ktalk.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

	@Before
	public void startServer() {
		VoipServer.start();
	}

	/** Job 18: the server's packages with their pictures; buying one goes to the SDK pay, which fails unpaid. */
	@Test
	public void listsPackagesWithPicturesAndPurchaseFailsUnpaid() throws Exception {
		final int packages = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/suites.json")), "UTF-8")).length();
		ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
		final PaymentActivity activity = controller.get();
		final ListView list = activity.getListView();
		// Waits until every package has a row and every row's image is no longer the gallery icon;
		// rows come from getChildCount, so all must be laid out at once.
		TestSupport.until(() -> list.getChildCount() == packages && pictures(list) == packages);
		assertEquals(View.GONE, activity.findViewById(R.id.tvLoading).getVisibility());
		assertEquals("ktalk_suite_10", activity.products.get(0).getProductId());

		// Clicking the first row starts a purchase; with nothing paid, the SDK's failure comes
		// back as a toast.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

		// closing the screen ends its picture thread
		controller.destroy();
		// join waits up to five seconds, and isAlive then shows whether destroy made the thread
		// stop.
		activity.productThread.join(5000);
		assertFalse(activity.productThread.isAlive());
	}

	/** Rows whose image is a downloaded picture rather than the placeholder. */
	private static int pictures(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.image);
			// Any drawable not built from ic_menu_gallery counts, whatever its source; an empty
			// list gives 0.
			if (shadowOf(image.getDrawable()).getCreatedFromResId() != android.R.drawable.ic_menu_gallery) {
				n++;
			}
		}
		return n;
	}
}
