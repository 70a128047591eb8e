/*
 * Opens CommonTelActivity, checks its list is sorted by category order, taps row 1 and expects a
 * SipCallingActivity intent carrying that row's number, then taps btnLeft and expects the screen
 * to finish.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.CommonTel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: the common numbers from common_tel.db by category; a tap calls, back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTelActivityTest {

	@Test
	public void listsTheBookByCategoryAndCallsTheTappedNumber() {
		CommonTelActivity activity = Robolectric.buildActivity(CommonTelActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertTrue(list.getCount() > 1);
		// Each neighbouring pair must be non-decreasing in category order; equal orders are
		// allowed inside one category.
		for (int i = 1; i < list.getCount(); i++) {
			assertTrue(activity.adapter.getEntry(i - 1).getCategory().getOrder() <= activity.adapter.getEntry(i).getCategory().getOrder());
		}

		// Row 1 is read before the click so its number can be compared with the intent the click
		// starts.
		CommonTel tel = activity.adapter.getEntry(1);
		list.performItemClick(null, 1, 0);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(SipCallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals(tel.getNumber(), call.getStringExtra("call_number"));

		activity.findViewById(R.id.btnLeft).performClick();
		assertTrue(activity.isFinishing());
	}
}
