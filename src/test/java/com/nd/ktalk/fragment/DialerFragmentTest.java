package com.nd.ktalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.activity.SipCallingActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.activity.UiTests;
import com.nd.ktalk.adapter.ContactListAdapter;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.TestContactsProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 5: the dialer's keypad, T9 / pinyin search, delete and call, the circular dialer; and the T9
 * rule it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		new DialerSettings(RuntimeEnvironment.getApplication()).setDialerPanelEnabled(false);
		AppConfig.contactsChanged = true;
		AppConfig.callLogChanged = true;
	}

	private void press(int keyId) {
		tap(activity.findViewById(keyId), 0, 0);
	}

	/** Lets the 300 ms search delay pass and the search run on its own thread, until it finds name. */
	private ContactListAdapter search(ExpandableListView list, final String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		final ContactListAdapter adapter = (ContactListAdapter) list.getExpandableListAdapter();
		TestSupport.until(() -> "search".equals(adapter.getGroupKey(0))
				&& name.equals(adapter.getContact(0, 0).getContactName()));
		return adapter;
	}

	@Test
	public void typingSearchesByPinyinAndNumberThenDeletesAndCalls() throws Exception {
		TestContactsProvider contacts = TestContactsProvider.install();
		contacts.addContact("张三", "13800138000");
		contacts.addContact("李四", "13912345678");
		activity = UiTests.startMainOffline(RuntimeEnvironment.getApplication());
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_fragment_dialer);
		TestSupport.until(() -> list.getExpandableListAdapter() != null
				&& ((ContactListAdapter) list.getExpandableListAdapter()).getContactAt(1) != null);
		EditText number = (EditText) activity.findViewById(R.id.etShowNumber);

		// 9 (WXYZ) and 7 (PQRS): Zhang San
		press(R.id.tvNum_9);
		press(R.id.tvNum_7);
		assertEquals("97", number.getText().toString());
		ContactListAdapter adapter = search(list, "张三");
		assertEquals(1, adapter.getChildrenCount(0));
		View row = adapter.getChildView(0, 0, false, null, list);

		// digits found inside a number: Li Si through 1391
		number.setText("");
		press(R.id.tvNum_1);
		press(R.id.tvNum_3);
		press(R.id.tvNum_9);
		adapter = search(list, "李四");
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("13912345678", adapter.getContact(0, 0).getMatchNumber().getNumber());
		// a reused row shows the matched number even where the keyword marks none of it
		adapter.setKeyword("");
		row = adapter.getChildView(0, 0, false, row, list);
		assertEquals("13912345678", ((TextView) row.findViewById(R.id.tvContactNumber)).getText().toString());

		// delete takes one digit, a long press clears the rest
		activity.findViewById(R.id.btnDel).performClick();
		assertEquals("13", number.getText().toString());
		activity.findViewById(R.id.btnDel).performLongClick();
		assertEquals("", number.getText().toString());

		press(R.id.tvNum_5);
		activity.findViewById(R.id.btnCall).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(SipCallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("5", call.getStringExtra("call_number"));

		// the keypad hides and shows again
		activity.findViewById(R.id.btnHideShow).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.tbKeyPanel).getVisibility());
		activity.findViewById(R.id.btnHideShow).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tbKeyPanel).getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void circularDialerWhenSetShowsEveryKeyAndTypesTheOneTouched() throws Exception {
		new DialerSettings(RuntimeEnvironment.getApplication()).setDialerPanelEnabled(true);
		activity = UiTests.startMainOffline(RuntimeEnvironment.getApplication());
		assertEquals(View.GONE, activity.findViewById(R.id.normalDialerView).getVisibility());
		View ring = activity.findViewById(R.id.circularDialerView);
		assertEquals(View.VISIBLE, ring.getVisibility());

		// each key in the middle of its sector and of its 80dp band about the bottom-right corner:
		// the outer ring (delete, 1-6), the middle ring (#, 7-9, 0), star and call
		for (int sector = 1; sector < 7; sector++)
			tapKey(ring, 280, (sector + 0.5) * 90 / 7);
		for (int sector = 0; sector < 5; sector++)
			tapKey(ring, 200, (sector + 0.5) * 18);
		tapKey(ring, 120, 15);
		assertEquals("123456#7890*", ((EditText) activity.findViewById(R.id.circularDialerShowNumber)).getText().toString());
		tapKey(ring, 280, 0.5 * 90 / 7);
		tapKey(ring, 120, 60);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(SipCallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("123456#7890", call.getStringExtra("call_number"));

		// the rings are circles drawn about the corner the keys are found from, so every key shows,
		// and a press on the star lights no more than the inner band (radius 160dp)
		float density = ring.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				ring.getWidth() - 20 * density, ring.getHeight() - 120 * density, 0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888));
		ring.draw(canvas);
		RectF outer = shadowOf(canvas).getDrawnArc(0).oval;
		assertEquals(outer.width(), outer.height(), 0.5);
		assertEquals(ring.getWidth(), outer.centerX(), 0.5);
		assertEquals(ring.getHeight(), outer.centerY(), 0.5);
		RectF star = new RectF();
		shadowOf(canvas).getDrawnPath(0).computeBounds(star, true);
		assertTrue(star.top >= ring.getHeight() - 160 * density);
	}

	/** Taps the spot radiusDp from the ring's corner, degrees from the top. */
	private static void tapKey(View ring, float radiusDp, double degrees) {
		float radius = radiusDp * ring.getResources().getDisplayMetrics().density;
		tap(ring, ring.getWidth() - radius * (float) Math.sin(Math.toRadians(degrees)),
				ring.getHeight() - radius * (float) Math.cos(Math.toRadians(degrees)));
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void t9MatchesTheFirstPinyinLetterOfEachCharacterInTurn() {
		ContactItem zhangSan = new ContactItem(1, "张三", 0, false);
		ContactItem zhaoSi = new ContactItem(2, "赵四", 0, false);
		ContactItem wangWu = new ContactItem(3, "王五", 0, false);
		ContactItem li = new ContactItem(4, "李", 0, false);
		ContactItem alice = new ContactItem(5, "Alice", 0, false);
		ArrayList<ContactItem> all = new ArrayList<ContactItem>(Arrays.asList(zhangSan, zhaoSi, wangWu, li, alice));
		DialerFragment dialer = new DialerFragment();

		// one key matches every letter on it: 9 is W X Y Z, listed in key-letter order
		assertEquals(Arrays.asList(wangWu, zhangSan, zhaoSi), dialer.filterByPinyin(all, "9", 1));
		// the second key is matched against the second character
		assertEquals(Arrays.asList(zhangSan, zhaoSi), dialer.filterByPinyin(all, "97", 2));
		// a name shorter than the keys typed drops out
		assertEquals(Arrays.asList(), dialer.filterByPinyin(all, "54", 2));
		assertEquals(Arrays.asList(li), dialer.filterByPinyin(all, "5", 1));
		// a Latin name matches by its letters, whatever their case
		assertEquals(Arrays.asList(alice), dialer.filterByPinyin(all, "25423", 5));
		// 1 and 0 carry no letters
		assertEquals(Arrays.asList(), dialer.filterByPinyin(all, "91", 2));
	}
}
