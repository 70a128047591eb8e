/*
 * Starting TestActivity over the test contacts provider should leave 1000 contacts in it. The test
 * reads the display names and phone numbers back through the activity's content resolver and
 * checks their form and count, then destroys the activity.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.nd.ktalk.util.TestContactsProvider;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/** Job 23: the developer tool adds 1000 contacts with random names and eleven-digit numbers. */
	@Test
	public void insertsThousandRandomContacts() {
		// The provider is installed before setup(), which drives the activity through create,
		// start and resume, so any contacts the activity writes during those steps go into this
		// provider.
		TestContactsProvider.install();
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();

		Cursor names = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		// The names go into a set, so a repeated name would leave fewer than 1000 entries and the
		// count check below would fail.
		Set<String> distinct = new HashSet<String>();
		while (names.moveToNext()) {
			// Each name must be three or four Han characters, an underscore and one to three
			// digits. The name itself is the failure message, so a bad row is shown as it stands.
			assertTrue(names.getString(0), names.getString(0).matches("\\p{IsHan}{3,4}_\\d{1,3}"));
			distinct.add(names.getString(0));
		}
		names.close();
		assertEquals(1000, distinct.size());

		Cursor numbers = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// Numbers are counted by rows, not as distinct values, so two contacts sharing a number
		// still pass.
		assertEquals(1000, numbers.getCount());
		while (numbers.moveToNext()) {
			// Each number must be exactly eleven characters, each from 0 to 8, so a 9 anywhere
			// fails.
			assertTrue(numbers.getString(0).matches("[0-8]{11}"));
		}
		numbers.close();

		// closing unbinds what was never bound, which Android refuses
		shadowOf(activity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
		controller.destroy();
	}
}
