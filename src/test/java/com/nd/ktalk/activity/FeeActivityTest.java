/*
 * Checks FeeActivity's two rate tabs against the rates in stubs/server/data/fees.json, with
 * VoipServer started before the test. The common tab should list only the entries marked common
 * and the all tab every entry, each under one header row. The test waits on both tabs and switches
 * between them in each direction to check that the list follows the current tab.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.view.FragmentTabView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class FeeActivityTest {

	@Before
	public void startServer() {
		VoipServer.start();
	}

	/** Job 15: two tabs, the common rates and all rates from the server, under a header row. */
	@Test
	public void showsCommonAndAllRatesInTabs() throws Exception {
		// Reading the file directly makes the expected counts follow the data.
		final JSONArray fees = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/fees.json")), "UTF-8"));
		int commonFees = 0;
		for (int i = 0; i < fees.length(); i++) {
			// optBoolean treats a missing common field as false.
			commonFees += fees.getJSONObject(i).optBoolean("common") ? 1 : 0;
		}
		final int common = commonFees;
		final FeeActivity activity = Robolectric.buildActivity(FeeActivity.class).setup().get();
		final FragmentTabView tabs = (FragmentTabView) activity.findViewById(android.R.id.tabhost);
		// Waits until the all tab exists so both tab specs can be read.
		TestSupport.until(() -> shadowOf(tabs).getSpecByTag("feerate_all") != null);
		assertEquals("常用资费", shadowOf(shadowOf(tabs).getSpecByTag("feerate_common")).getIndicatorLabel());
		// a real TabHost selects its first tab on addTab; Robolectric's stand-in waits to be told
		tabs.setCurrentTab(0);
		TestSupport.until(() -> list(activity) != null && list(activity).getChildCount() > 1);

		ListView list = list(activity);
		// One header row plus one row per common rate.
		assertEquals(common + 1, list.getAdapter().getCount());
		assertEquals("国家/地区", ((TextView) list.getChildAt(0).findViewById(R.id.tvCountry)).getText().toString());
		JSONObject first = fees.getJSONObject(0);
		// Row 1 must hold the file's first rate, so the first entry in fees.json has to be a
		// common one.
		assertEquals(first.getString("code"), ((TextView) list.getChildAt(1).findViewById(R.id.tvCode)).getText().toString());
		assertEquals(first.getString("region"), ((TextView) list.getChildAt(1).findViewById(R.id.tvCountry)).getText().toString());
		assertEquals(first.getString("fee") + "元/分钟", ((TextView) list.getChildAt(1).findViewById(R.id.tvFee)).getText().toString());

		// Each switch replaces the list's adapter; until waits for the all-rates count, then for
		// the common count again.
		tabs.setCurrentTab(1);
		TestSupport.until(() -> list(activity).getAdapter().getCount() == fees.length() + 1);
		tabs.setCurrentTab(0);
		TestSupport.until(() -> list(activity).getAdapter().getCount() == common + 1);
	}

	private static ListView list(FeeActivity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}
}
