/*
 * Runs a contacts backup and restore from the settings screen against TestContactsProvider and
 * VoipServer. Before logIn, the backup button only shows a toast. After logIn, each backup stores
 * the uploaded names in the "contacts" preference, each name followed by a comma. A second backup
 * leaves that list as it was. After one contact is deleted, a restore brings the count back to
 * two. names() reads the display names of the provider's contacts that have a phone number.
 */
package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.SettingInfoActivity;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.pojo.WebsiteEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.VoipServer;

/**
 * Jobs 12 and 19: contacts backed up to the server from the settings screen come back after
 * being deleted on the phone; a name is uploaded once; both need a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncManagerTest {

	private Happy91CallApplication app;
	private TestContactsProvider contacts;

	@Before
	public void setUp() throws Exception {
		VoipServer.start();
		app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		// Registers the provider for both the contacts and call-log authorities; the returned
		// instance is the one addContact writes to.
		contacts = TestContactsProvider.install();
		// Clears the manager's singleton, so no list of uploaded names or login state carries over
		// from another test.
		TestSupport.clearStatic(ContactSyncManager.class, "instance");
	}

	@Test
	public void backedUpContactsAreRestoredAfterDeletion() throws Exception {
		long zhang = contacts.addContact("张三", "13800138000");
		// Quotes and spaces in this name check that it comes through the upload and the stored
		// list unchanged.
		contacts.addContact("Tom \"TJ\" Lee", "10086");
		SettingInfoActivity settings = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
		settings.findViewById(R.id.btnBackupContact).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		TestSupport.logIn("5151");

		settings.findViewById(R.id.btnBackupContact).performClick();
		TestSupport.until(() -> "联系人同步成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张三,Tom \"TJ\" Lee,", new PrefsHelper(app, "app_preferences").getString("contacts"));
		// a second backup leaves out the names already uploaded
		ShadowToast.reset();
		settings.findViewById(R.id.btnBackupContact).performClick();
		TestSupport.until(() -> "联系人同步成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张三,Tom \"TJ\" Lee,", new PrefsHelper(app, "app_preferences").getString("contacts"));

		// The contact is deleted through ContactUtil, so the provider's own delete path runs; one
		// contact is left.
		ContactUtil.deleteContact(app.getContentResolver(), (int) zhang);
		assertEquals(1, names().size());

		settings.findViewById(R.id.btnRestoreContact).performClick();
		TestSupport.until(() -> "联系人恢复成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> names = names();
		assertEquals(2, names.size());
		assertTrue(names.contains("张三"));
	}

	/** A contact's website goes into the backup with each key once. */
	@Test
	public void websiteEntryWritesEachKeyOnce() {
		assertEquals("{\"url\":\"ktalk.example\",\"type\":1,\"label\":\"home\"}",
				new WebsiteEntry("ktalk.example", 1, "home").toJson());
	}

	private List<String> names() {
		ContentResolver resolver = app.getContentResolver();
		// has_phone_number is computed in the provider's contacts view, so only contacts with a
		// phone data row are counted.
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, "has_phone_number > 0", null, null);
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}
}
