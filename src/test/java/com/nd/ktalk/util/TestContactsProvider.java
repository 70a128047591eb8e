/*
 * Serves contacts and calls from an in-memory SQLite database. raw_contacts holds one row per
 * contact and data holds its name and phone rows. data_v adds contact_id, equal to raw_contact_id,
 * and the contacts view derives display_name and has_phone_number. query, update and the default
 * insert and delete use the URI's first path segment as the table or view name, with "data" read
 * as data_v. Writes to the data table and raw_contacts deletes take their own paths. Each change
 * is announced through notifyChange.
 */
package com.nd.ktalk.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the device's contacts and call-log providers (Robolectric has none): one
 * in-memory SQLite database with raw contacts, their data rows and the calls, answering the URIs
 * and column names the app uses, one raw contact a contact. install() registers it for both
 * authorities of the current test.
 */
public class TestContactsProvider extends ContentProvider {

	/**
	 * The mimetype values of name and phone rows; data1 holds the name or the number.
	 */
	private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
	private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

	private SQLiteDatabase db;

	public static TestContactsProvider install() {
		// Each setupContentProvider call builds its own instance, whose onCreate makes its own
		// database. Calls therefore live apart from contacts, and the returned instance is the
		// contacts one.
		TestContactsProvider provider = Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(TestContactsProvider.class, CallLog.AUTHORITY);
		return provider;
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database that lasts only as long as this provider.
		db = SQLiteDatabase.create(null);
		StringBuilder dataColumns = new StringBuilder();
		// Builds ", data1" through ", data15" so the data table has the fifteen generic data
		// columns.
		for (int i = 1; i <= 15; i++) {
			dataColumns.append(", data").append(i);
		}
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, display_name text, starred integer default 0)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text, group_sourceid text" + dataColumns + ")");
		// contact_id equals raw_contact_id because each raw contact is its own contact.
		db.execSQL("create view data_v as select *, raw_contact_id as contact_id from data");
		// A contact with no name row falls back to raw_contacts.display_name, which addContact
		// leaves null. has_phone_number is 1 when the contact has at least one phone row, else 0,
		// and photo_id is always 0.
		db.execSQL("create view contacts as select r._id as _id, r.starred as starred,"
				+ " coalesce((select data1 from data d where d.raw_contact_id = r._id and d.mimetype = '" + NAME + "'), r.display_name) as display_name,"
				+ " (select count(*) from data d where d.raw_contact_id = r._id and d.mimetype = '" + PHONE + "') > 0 as has_phone_number,"
				+ " 0 as photo_id from raw_contacts r");
		db.execSQL("create table calls (_id integer primary key autoincrement, name text, number text, date integer, duration integer default 0, type integer, new integer)");
		return true;
	}

	/** Adds a contact with a name and one mobile number, returns its id. */
	public long addContact(String name, String number) {
		ContentValues values = new ContentValues();
		// The values are empty here, so display_name is passed as the null-column hack to let
		// SQLite insert a row; the new _id is the contact id.
		long id = db.insert("raw_contacts", "display_name", values);
		values.put("raw_contact_id", id);
		values.put("mimetype", NAME);
		values.put("data1", name);
		// The same values are reused: raw_contact_id stays, and the phone row overwrites mimetype
		// and data1 and adds data2.
		db.insert("data", null, values);
		values.put("mimetype", PHONE);
		values.put("data1", number);
		values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		db.insert("data", null, values);
		return id;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<String> path = uri.getPathSegments();
		String table = table(uri);
		// For data/phones the phone mimetype is added in front of the caller's filter. For
		// example, "data1 = ?" becomes "mimetype = '<phone>' and (data1 = ?)", run on data_v.
		if (path.size() == 2 && path.get(0).equals("data") && path.get(1).equals("phones")) {
			selection = "mimetype = '" + PHONE + "'" + (selection == null ? "" : " and (" + selection + ")");
		}
		return db.query(table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<String> path = uri.getPathSegments();
		// The copy keeps the caller's ContentValues unchanged when raw_contact_id is added.
		values = new ContentValues(values);
		// A raw_contacts/<id>/data URI takes raw_contact_id from its middle segment;
		// raw_contacts/5/data, for example, writes a data row with raw_contact_id 5.
		if (path.size() == 3 && path.get(0).equals("raw_contacts")) {
			values.put("raw_contact_id", Long.parseLong(path.get(1)));
		}
		// Inserts to a URI ending in data go to the data table, because the data_v view cannot be
		// written.
		String table = path.get(path.size() - 1).equals("data") ? "data" : table(uri);
		long id = db.insert(table, table.equals("raw_contacts") ? "display_name" : null, values);
		notifyChange(uri);
		// The new row's id is appended to the URI that was given, not to a URI for the table it
		// went into.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<String> path = uri.getPathSegments();
		int count;
		// For raw_contacts/<id>, the data rows go first and then the raw contact; the count
		// returned covers only the raw_contacts rows.
		if (path.size() == 2 && path.get(0).equals("raw_contacts")) {
			db.delete("data", "raw_contact_id = ?", new String[] { path.get(1) });
			count = db.delete("raw_contacts", "_id = ?", new String[] { path.get(1) });
		} else {
			count = db.delete(table(uri), selection, args);
		}
		notifyChange(uri);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		String table = table(uri);
		// The contacts view cannot be written, so its updates, such as starred, go to
		// raw_contacts.
		int count = db.update(table.equals("contacts") ? "raw_contacts" : table, values, selection, args);
		notifyChange(uri);
		return count;
	}

	/**
	 * The device's contacts provider tells every change to the observers of the whole authority,
	 * and so to those of the contacts; Robolectric only tells observers of the URI and its parents.
	 */
	private void notifyChange(Uri uri) {
		boolean contacts = ContactsContract.AUTHORITY.equals(uri.getAuthority());
		// Changes under the contacts authority are reported on Contacts.CONTENT_URI; call-log
		// changes are reported on their own URI.
		getContext().getContentResolver().notifyChange(contacts ? ContactsContract.Contacts.CONTENT_URI : uri, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * The first path segment names the table or view, so "calls" and "contacts" map directly and
	 * "data" maps to data_v.
	 */
	private static String table(Uri uri) {
		String first = uri.getPathSegments().get(0);
		if (first.equals("data")) {
			return "data_v";
		}
		return first;
	}
}
