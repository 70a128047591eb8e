/*
 * Reads and writes Android contacts and the call log through a ContentResolver, and keeps the
 * results in static caches. loadContacts and loadPhoneNumbers fill contactCache and phoneCache,
 * each followed by CommonTelBook entries, and reuse them until AppConfig.contactsChanged is set.
 * matchContact and findPhoneData search only those caches, so matchContact finds nothing until
 * both are loaded. getCallHistory groups call log rows per contact through matchContact and reuses
 * callHistoryGroups until AppConfig.callLogChanged is set. A fresh load in loadContacts,
 * loadPhoneNumbers or getCallHistory throws on the main thread.
 */
package com.nd.ktalk.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.pojo.CommonTel;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.ContactSortItem;
import com.nd.ktalk.pojo.PhoneNumber;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public class ContactUtil {
	/**
	 * Maps a contact id to a SoftReference holding that contact's PhoneNumber list, so the garbage
	 * collector may drop entries under memory pressure; getPhoneNumbers fills it and
	 * loadAllContacts clears it on every reload.
	 */
	private static final TreeMap phoneNumberCache = new TreeMap();
	/**
	 * Contacts that have a phone number, sorted by name and followed by CommonTelBook entries;
	 * null until the first successful load, and the same list object that loadAllContacts returns.
	 */
	public static ArrayList contactCache;
	/**
	 * PhoneNumber entries with a positive contact id, reduced to digits, followed by CommonTelBook
	 * numbers; null until loadPhoneNumbers succeeds.
	 */
	public static ArrayList phoneCache;
	public static final LinkedList extraContacts = new LinkedList();
	/**
	 * Last grouping built by getCallHistory: each key is a CallHistoryItem for a contact or pseudo
	 * contact, each value the ArrayList of that group's CallRecords.
	 */
	public static TreeMap callHistoryGroups = new TreeMap();
	
	/**
	 * Loads the photo stored in the contacts data row with the given id.
	 */
	public static final Bitmap loadContactPhoto(ContentResolver cr, int contactId) {
		// Only API levels above DONUT are handled; older devices get a RuntimeException instead of
		// a null photo.
		if (AppConfig.sdkVersion <= Build.VERSION_CODES.DONUT) {
			throw new RuntimeException("Android 1.6 won't be supported !");
		}
		return queryContactPhoto(cr, contactId);
	}
	/**
	 * Returns the contact that owns the given number, or a placeholder
	 * item with contact id -1 if none matches.
	 */
	public static final ContactItem matchContact(String number) {
		// Placeholder with contact id -1 and photo id -1 that uses the raw number as its name; it
		// is returned unchanged when no cached number or no cached contact matches.
		ContactItem ci = new ContactItem(-1, number, -1, false);
		PhoneNumber pn = ContactUtil.findPhoneData(number);
		if (pn != null && contactCache != null) {
			for (Iterator it = contactCache.iterator(); it.hasNext();) {
				ContactItem con = (ContactItem) it.next();
				// If findPhoneData matched a number but its contact is missing from contactCache,
				// the placeholder is returned untouched.
				if (pn.getContactId() == con.getContactId()) {
					ci.setContactId(pn.getContactId());
					ci.setContactName(con.getContactName());
					// matchNumber becomes the cached PhoneNumber, so callers see the stored number
					// rather than the one passed in.
					ci.setMatchNumber(pn);
					ci.setPhotoId(con.getPhotoId());
					ci.setStarred(con.isStarred());
					break;
				}
			}
		}
		return ci;
	}
	/**
	 * Marks or unmarks a contact as starred.
	 * @param cr
	 * @param contactId
	 * @param starred
	 * @return true if a row was updated
	 */
	public static final boolean setStarred(ContentResolver cr, int contactId, boolean starred) {
		if(AppConfig.sdkVersion <= Build.VERSION_CODES.DONUT){
			throw new RuntimeException("Android version lower than  2.1 won't be supported");
		}
		return updateStarred(cr, contactId, starred);
	}
	
	/**
	 * Loads all contacts that have a phone number. Must not be called on the main thread.
	 * 
	 * @param cr
	 */
	public static final ArrayList loadContacts(ContentResolver cr) {
		// This check runs before the cache test in loadAllContacts, so the call throws on the main
		// thread even when contactCache is already filled.
		if (Looper.getMainLooper() == Looper.myLooper()) {
		     throw new RuntimeException("getCallHistory only enable in background thread");
		}

		ArrayList ret = null;
		// On DONUT or older nothing is loaded and null is returned.
		if (AppConfig.sdkVersion > Build.VERSION_CODES.DONUT) {
			ret = loadAllContacts(cr);
		} else {
			DebugLog.error("ContactUtil", "Android 1.6 is not surpported !!");
		}
		return ret;
	}
	
	/**
	 * Finds the cached phone entry whose number contains or is contained in the given number.
	 * 
	 * @param number
	 */
	public static final PhoneNumber findPhoneData(String number) {
		// Returns null while phoneCache has not been loaded; entries are skipped when either
		// number is null.
		if(phoneCache != null){
			for (Iterator it = phoneCache.iterator(); it.hasNext();) {
				PhoneNumber pd = (PhoneNumber) it.next();
				if(number != null&& pd.getNumber()!= null){
					// Both numbers must be at least 7 characters long. They then match when either
					// number contains the other, e.g. "8613812345678" matches a cached
					// "13812345678". The first match in cache order wins.
					if (number.length() > 6 && pd.getNumber().length() > 6
							&& (number.indexOf(pd.getNumber()) >= 0 || pd
									.getNumber().indexOf(number) >= 0)) {
						return pd;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Groups the call log entries by contact. Must not be called on the main thread.
	 * 
	 * @param cr
	 */
	public static final TreeMap getCallHistory(ContentResolver cr) {
		// A cached grouping is returned on any thread; only a rebuild needs a background thread.
		if (!AppConfig.callLogChanged) {
			return callHistoryGroups;
		}
		
		if (Looper.getMainLooper() == Looper.myLooper()) {
		     throw new RuntimeException("getCallHistory only enable in background thread");
		}
		

		// Rows are grouped by CallHistoryItem's equals and hashCode here, then copied into a
		// TreeMap with no comparator, which orders the published keys by CallHistoryItem's natural
		// ordering.
		Hashtable cache = new Hashtable();
		// Rows arrive newest first, so each group's record list runs from the latest call to the
		// oldest.
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME,
						CallLog.Calls.NUMBER, CallLog.Calls.DATE,
						CallLog.Calls.TYPE }, null, null, CallLog.Calls.DATE
						+ " DESC");
		if (cursor != null) {
			// Any exception in the loop, such as Long.parseLong on a missing date, ends the scan
			// early; the groups collected so far are still published below.
			try {
				while (cursor.moveToNext()) {
					String number;String name;
					String date;
					int type;
					int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
					name = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.CACHED_NAME));
					number = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					date = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.DATE));
					type = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE));

					// the placeholder numbers -1 and -2 are skipped
					if ("-2".equals(number) || "-1".equals(number)) {
						continue;
					}
					
					// The number is reduced by StringUtil.extractDigits before it is matched and
					// stored in the CallRecord.
					number = StringUtil.extractDigits(number);
					name = TextUtils.isEmpty(name)? number: name;
					CallRecord record = new CallRecord(id, name, number, new Date(Long.parseLong(date)),type);

					ContactItem ci = matchContact(number);
					CallHistoryItem ch;
					// Numbers with no contact still get a group of their own, keyed by a negative
					// pseudo id.
					if (ci.getContactId() < 0) {
						number = StringUtil.extractDigits(number);
						// numbers without a contact get a negative pseudo contact id
						// made of their first digits after the leading zeros
						while(number.startsWith("0")){
							number = number.substring(1, number.length());
						}
						// A number that was empty or made only of zeros is dropped from the
						// history.
						if(TextUtils.isEmpty(number)){
							continue;
						}
						// At most the first 8 digits are parsed, and 8 decimal digits stay below
						// Integer.MAX_VALUE. For example, 0085212345678 becomes 85212345678 and
						// gets id -85212345, while 12345 gets -12345. Different numbers that share
						// their first 8 digits share an id and so a group.
						int contactId = number.length() >= 8 ?
								-Integer.parseInt(number.substring(0, 8)):
								-Integer.parseInt(number);
						ci.setContactId(contactId);
						// The pseudo PhoneNumber has phone id -1 and type 0 and holds the number
						// without its leading zeros.
						ci.setMatchNumber(new PhoneNumber(-1, contactId, 0, number));
						
						ch = new CallHistoryItem(ci, record.getDate());
					} else {
						ch = new CallHistoryItem(ci, record.getDate());
					}
					if (cache.containsKey(ch)) {
						ArrayList sl = (ArrayList) cache.get(ch);
						sl.add(record);
					} else {
						ArrayList sl2 = new ArrayList();
						sl2.add(record);
						cache.put(ch, sl2);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				cursor.close();
			}
			// A new map is assigned instead of clearing the old one, so a caller still holding the
			// previous result keeps it intact.
			callHistoryGroups = new TreeMap();
			Iterator it = cache.keySet().iterator();
			while (it.hasNext()) {
				CallHistoryItem key = (CallHistoryItem) it.next();
				ArrayList val = (ArrayList) cache.get(key);
				callHistoryGroups.put(key, val);
			}
			cache.clear();
			return callHistoryGroups;
		}
		return callHistoryGroups;
	}
	
	/**
	 * Selects Photo.PHOTO from the Data row whose _ID equals the given id, which is concatenated
	 * into the selection. If several rows came back, the last non-empty blob would win. RGB_565
	 * decoding uses 2 bytes per pixel and no alpha. Returns null when there is no row or blob, or
	 * when BitmapFactory cannot decode the data.
	 */
	private static final Bitmap queryContactPhoto(ContentResolver cr,
			int contactId) {
		Bitmap ret = null;
		Cursor c = cr.query(Data.CONTENT_URI, new String[] { Photo.PHOTO },
				Data._ID + " = " + contactId, null,
				null);
		if (c != null) {
			while (c.moveToNext()) {
				byte[] data = c.getBlob(0);
				if (data != null && data.length > 0) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					ret = BitmapFactory.decodeByteArray(data, 0, data.length,
							opt);
				}
			}
			c.close();
		}
		return ret;
	}
	
	private static final ArrayList loadAllContacts(ContentResolver cr) {
		// The cached list is reused unless contactsChanged is set; in that case the contacts are
		// always re-queried.
		if(contactCache!= null && !AppConfig.contactsChanged){
			return contactCache;
		}
		// Per-contact number lists are dropped here, so getPhoneNumbers queries again after a
		// reload.
		phoneNumberCache.clear();
		ArrayList ret = new ArrayList();
		final String[] PROJECTION_MAIN = new String[] {
				Contacts._ID, Contacts.PHOTO_ID, Contacts.DISPLAY_NAME,
				Contacts.STARRED, Contacts.HAS_PHONE_NUMBER };

		// No selection or sort order is passed: every contact is read, and ordering is done in
		// Java below.
		Cursor cursor = cr.query(Contacts.CONTENT_URI, PROJECTION_MAIN,
						 null, null,null);
		// If the query returns null, an empty list is returned and contactCache keeps its previous
		// value.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int contactId = cursor.getInt(cursor
						.getColumnIndex(Contacts._ID));
				int photoId = cursor.getInt(cursor
						.getColumnIndex(Contacts.PHOTO_ID));
				String displayName = cursor.getString(cursor
						.getColumnIndex(Contacts.DISPLAY_NAME));
				int starred = cursor.getInt(cursor
						.getColumnIndex(Contacts.STARRED));
				int hasPhone = cursor.getInt(cursor
						.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
				// Contacts without any phone number are left out.
				if (hasPhone > 0) {

					ContactItem ci = new ContactItem(contactId, displayName,
							photoId, starred > 0);
					ret.add(ci);
				}
			}
			cursor.close();
			contactCache = ret;
			// contactCache already references ret, so sorting ret also sorts the cache.
			Collections.sort(ret, new ContactComparator());
			
			// append the entries of the common telephone book
			LinkedList commonTels = CommonTelBook.entries;
			// These entries are added after the sort, so they stay at the end in CommonTelBook
			// order. Each uses its sort key as contact id, its title as name and -1 as photo id.
			for(Iterator it = commonTels.iterator(); it.hasNext();){
				CommonTel ct = (CommonTel)it.next();
				int contactId = ct.getSortKey();
				String contactName = ct.getTitle();
				ContactItem ci = new ContactItem(contactId, contactName, -1, false);
				contactCache.add(ci);
			}
			return ret;
		}
		return ret;
	}
	
	/**
	 * Writes STARRED as "1" or "0" to the contacts table under the com.android.contacts authority,
	 * matched by _ID; returns true when at least one row changed.
	 */
	private static boolean updateStarred(ContentResolver cr, int contactId,
			boolean starred) {
		ContentValues values = new ContentValues();
		values.put(Contacts.STARRED, starred ? "1" : "0");

		Uri baseUri = Uri.parse("content://com.android.contacts");
		String contactsPath = "contacts";
		Uri uri = Uri.withAppendedPath(baseUri, contactsPath);
		final int result = cr.update(uri, values,
				Contacts._ID + "=?", new String[] { String
						.valueOf(contactId) });
		return result > 0;
	}
	
	public static final ArrayList loadPhoneNumbers(ContentResolver resolver) {
		// Same caching rule as loadAllContacts: the cached list is returned, even on the main
		// thread, until AppConfig.contactsChanged is set.
		if(phoneCache != null && !AppConfig.contactsChanged){
			return phoneCache;
		}
		if (Looper.getMainLooper() == Looper.myLooper()) {
		     throw new RuntimeException("loadPhoneNumber only enable in background thread");
		}
		ArrayList ret = new ArrayList();
		String startPath = "content://com.android.contacts";
		Uri uri = Uri.parse(startPath);
		String dataPath = "data";
		// Targets the data/phones path under the com.android.contacts authority with no selection,
		// so every phone row of every contact is read.
		Uri phonePath = Uri.withAppendedPath(Uri.withAppendedPath(uri,
				dataPath), "phones");
		final String[] PROJECTION_PHONE = new String[] {
				CommonDataKinds.Phone._ID, CommonDataKinds.Phone.CONTACT_ID,
				CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.TYPE };
		
		Cursor c = resolver.query(phonePath, PROJECTION_PHONE, null,
				null, null);
		if (c != null) {
			while (c.moveToNext()) {
				int phone_id = c.getInt(c
						.getColumnIndex(CommonDataKinds.Phone._ID));
				int contact_id = c.getInt(c
						.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
				String phone_number = c.getString(c
						.getColumnIndex(CommonDataKinds.Phone.NUMBER));
				int number_type = c.getInt(c
						.getColumnIndex(CommonDataKinds.Phone.TYPE));
				
				String num = StringUtil.extractDigits(phone_number);
				// Rows whose contact id is zero or negative are dropped.
				if (contact_id > 0) {
					PhoneNumber pd = new PhoneNumber(phone_id, contact_id,
							number_type, num);
					ret.add(pd);
				}
			}
			c.close();
			
			// If the query returns null, phoneCache keeps its previous value and an empty list is
			// returned.
			phoneCache = ret;
			
			LinkedList commonPhones = CommonTelBook.entries;
			for(Iterator it = commonPhones.iterator(); it.hasNext();){
				CommonTel ct = (CommonTel)it.next();
				int contactId = ct.getSortKey();
				String number = ct.getNumber();
				// Common numbers get phone id -1, type 0 and the CommonTel sort key as contact id,
				// the same ids used for these entries in contactCache; their numbers are stored as
				// given, without extractDigits.
				PhoneNumber pn = new PhoneNumber(-1,contactId,0, number);
				phoneCache.add(pn);
			}
			return ret;
		}
		
		return ret;
	}
	
	/**
	 * Deletes all raw contacts that belong to the given contact.
	 * @param resolver
	 * @param contactId
	 */
	public static final void deleteContact(ContentResolver resolver, int contactId){
		// Each Data row of the contact yields a raw contact id, and a delete for each one is
		// queued so all are applied in a single batch.
		Cursor cursor = resolver.query(
			Data.CONTENT_URI, 
			new String[] {Data.RAW_CONTACT_ID}, 
			Data.CONTACT_ID + "=?", 
			new String[] {String.valueOf(contactId)}, 
			null);
        if (cursor != null) {
            try {
                ArrayList<ContentProviderOperation> operations 
                		= new ArrayList<ContentProviderOperation>();
                while (cursor.moveToNext()) {
                    long rawContactId = cursor.getLong(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
                    Uri rawContactUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId);
                    operations.add(ContentProviderOperation.newDelete(rawContactUri).build());
                }
                // With no matching rows the batch is empty. Any failure is logged and swallowed,
                // so the caller gets no signal; the cursor is closed either way.
                resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            } catch (Exception e) {
            	DebugLog.error("ContactUtil","deleteContact failed! contactId=" + contactId);
                e.printStackTrace();
            }finally{
            	cursor.close();
            }
        }	
	}
	
	public static final void insertContact(ContentResolver resolver, 
			ContactSortItem item){
		// An empty raw contact is inserted first to obtain its id, which then links the name and
		// phone Data rows inserted after it.
		ContentValues values = new ContentValues();
		Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI, values );
		long rid = ContentUris.parseId(rawContactUri);
		// values is reused, so it must be cleared between inserts or the previous row's columns
		// would carry over.
		values.clear();
 
		// name
		values.put(StructuredName.RAW_CONTACT_ID, rid);
		values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, item.getName());
		resolver.insert(Data.CONTENT_URI, values);
		values.clear();
		
		// phone number
        values.put(Phone.RAW_CONTACT_ID, rid); 
        values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE); 
        // Only the item's first number is stored.
        values.put(Phone.NUMBER, item.getFirstNumber()); 
        resolver.insert(Data.CONTENT_URI, values);
	}
	
	public static final void insertCallLog(ContentResolver resolver, CallRecord cr){
		ContentValues values = new ContentValues(); 
		values.put(CallLog.Calls.CACHED_NAME, cr.getName()); 
		values.put(CallLog.Calls.NUMBER, cr.getNumber()); 
		// The date is stored as epoch milliseconds; DURATION 0 and NEW 0 record the entry as a
		// zero-length call that is not flagged new.
		values.put(CallLog.Calls.DATE, cr.getDate().getTime()); 
		values.put(CallLog.Calls.DURATION, 0); 
		values.put(CallLog.Calls.TYPE, cr.getType()); 
		values.put(CallLog.Calls.NEW, 0); 
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}
	
	public static final void deleteCallLog(ContentResolver resolver, int callId){
		// Deletes the call log row whose _id equals callId.
		resolver.delete(CallLog.Calls.CONTENT_URI,
                "_id = ?",
                new String[] { String.valueOf(callId) });
		
	}
	
	public static final long getLastCallDuration(ContentResolver resolver) {
		// Stays 0 when the log is empty or the newest duration fails to parse.
		long ret = 0;
		// LIMIT 1 is appended to the sort order, so only the newest call log row is read.
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.DURATION }, null,
				null, CallLog.Calls.DATE + " DESC LIMIT 1");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String duration = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.DURATION));

				try {
					ret = Long.parseLong(duration);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		
		return ret;
	}
	
	
	public static final ArrayList getPhoneNumbers(ContentResolver resolver, final int id) {
		// A lookup counts as a miss when the id is absent, when the SoftReference was cleared, or
		// when the cached list is empty.
		SoftReference sr = (SoftReference)phoneNumberCache.get(id);
		ArrayList ret = (sr!= null) ? (ArrayList)sr.get() : null;
		if(ret ==null || ret.size() <= 0){
			ret = CommonTelBook.findByContactId(id);
			// Numbers from CommonTelBook take precedence; the provider is queried only when that
			// list is empty.
			if(ret.size() > 0){
				phoneNumberCache.put(id, new SoftReference(ret));
			}else{
				// The empty list returned by findByContactId is reused to collect the queried
				// numbers.
				Cursor cs = resolver.query(
						Phone.CONTENT_URI,
						new String[] { Phone._ID, Phone.NUMBER, Phone.TYPE },
						Phone.CONTACT_ID + "=?", new String[] { String.valueOf(id) },
						null);
				if (cs != null) {
					while (cs.moveToNext()) {
						int phone_id = cs.getInt(cs.getColumnIndex(Phone._ID));
						String phone_number = cs.getString(cs
								.getColumnIndex(Phone.NUMBER));
						int number_type = cs.getInt(cs.getColumnIndex(Phone.TYPE));
						
						// Numbers are reduced to digits, as in loadPhoneNumbers.
						phone_number = StringUtil.extractDigits(phone_number);
						
						PhoneNumber pd = new PhoneNumber(phone_id, id, number_type,
								phone_number);
						ret.add(pd);
					}
					// The list is cached even when empty, but an empty list counts as a miss on
					// the next call, so the query runs again.
					phoneNumberCache.put(id, new SoftReference(ret));
					cs.close();
				}
			}
			return ret;
		}
		return ret;
	}
	
	/**
	 * Reads photo id, display name and starred flag for one contact id; returns null when no row
	 * matches.
	 */
	public static final ContactItem queryContact(ContentResolver resolver, int contactId){
		ContactItem ret = null;
		String[] PROJECTION_MAIN = new String[] {
			Contacts.PHOTO_ID,Contacts.DISPLAY_NAME,
			 Contacts.STARRED};

		Cursor cursor = resolver.query(Contacts.CONTENT_URI, PROJECTION_MAIN,
						Contacts._ID+ " = ?" , new String[]{ String.valueOf(contactId) },
						Contacts.DISPLAY_NAME+ " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				
				int photoId = cursor.getInt(cursor
						.getColumnIndex(Contacts.PHOTO_ID));
				String displayName = cursor.getString(cursor
						.getColumnIndex(Contacts.DISPLAY_NAME));
				
				int starred = cursor.getInt(cursor
						.getColumnIndex(Contacts.STARRED));
				
				// If several rows came back, the last one in the cursor would be kept.
				ret = new ContactItem(contactId, displayName,
						photoId,  starred > 0);
			}
			cursor.close();
		}
		
		return ret;
	}
}
