/*
 * Reads contacts from the Android ContactsContract provider, writes contacts into it, and keeps
 * uploads and downloads from overlapping through a lazily created singleton. Each static
 * get...Info method queries the Data table for one MIME type of one contact and maps its rows to
 * pojo objects. getContactIds lists the ids of contacts that have a phone number. startUpload
 * gathers local contacts, skips display names already recorded in the "contacts" preference, and
 * passes the rest to an UploadContactTask; startDownload runs a SyncContactsTask. The uploading
 * and downloading flags keep the two apart, and UploadCallback and RestoreCallback clear them.
 */
package com.nd.ktalk.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.callback.SyncContactsTask;
import com.nd.ktalk.callback.UploadContactTask;
import com.nd.ktalk.pojo.Address;
import com.nd.ktalk.pojo.ContactPhone;
import com.nd.ktalk.pojo.ContactPhoto;
import com.nd.ktalk.pojo.ContactSyncItem;
import com.nd.ktalk.pojo.Email;
import com.nd.ktalk.pojo.Event;
import com.nd.ktalk.pojo.GroupMembership;
import com.nd.ktalk.pojo.InstantMessage;
import com.nd.ktalk.pojo.NamedLabel;
import com.nd.ktalk.pojo.NickName;
import com.nd.ktalk.pojo.Note;
import com.nd.ktalk.pojo.Organization;
import com.nd.ktalk.pojo.SipAddress;
import com.nd.ktalk.pojo.StructuredName;
import com.nd.ktalk.pojo.WebsiteEntry;

import java.util.LinkedList;

import org.json.JSONException;

public class ContactSyncManager {

	
	
	public static int retryLimit = 5;
	/**
	 * Set on the first getInstance call and never cleared here, so every later caller shares its
	 * flags, tasks and preferences.
	 */
	private static ContactSyncManager instance;
	
    /**
     * Column lists that the get...Info methods pass to ContentResolver.query. Every column a
     * method reads with getColumnIndex must be listed in its projection, since getColumnIndex
     * returns -1 for a column the cursor lacks.
     */
    public static final String[] nameProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
        ContactsContract.CommonDataKinds.StructuredName.PREFIX,
        ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
        ContactsContract.CommonDataKinds.StructuredName.SUFFIX,
        ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
        ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME,
        ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
      };
    
    public static final String[] nicknameProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Nickname.NAME,
        ContactsContract.CommonDataKinds.Nickname.TYPE,
        ContactsContract.CommonDataKinds.Nickname.LABEL,
      };
    
    public static final String[] noteProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Note.NOTE
      };
    
    public static final String[] emailProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.CommonDataKinds.Email.TYPE,
        ContactsContract.CommonDataKinds.Email.LABEL,
      };
    
    public static final String[] eventProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Event.START_DATE,
        ContactsContract.CommonDataKinds.Event.TYPE,
        ContactsContract.CommonDataKinds.Event.LABEL
      };
    
    public static final String[] groupProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
        ContactsContract.CommonDataKinds.GroupMembership.GROUP_SOURCE_ID,
      };
    
    public static final String[] phoneProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE,
        ContactsContract.CommonDataKinds.Phone.LABEL
      };
    
    public static final String[] photoProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Photo.PHOTO_FILE_ID,
        ContactsContract.CommonDataKinds.Photo.PHOTO
      };
    
    public static final String[] relationProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Relation.NAME,
        ContactsContract.CommonDataKinds.Relation.TYPE,
        ContactsContract.CommonDataKinds.Relation.LABEL
      };
    
    public static final String[] sipProjection = {
        ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS,
        ContactsContract.CommonDataKinds.SipAddress.TYPE,
        ContactsContract.CommonDataKinds.SipAddress.LABEL
      };
    
    /**
     * getAddressInfos reads back the formatted address and each separate postal part, and passes
     * them to Address in this order after type and label.
     */
    public static final String[] addressProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
        ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
        ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
        
        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
        ContactsContract.CommonDataKinds.StructuredPostal.POBOX,
        ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
      };
    
    public static final String[] organizationProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Organization.COMPANY,
        ContactsContract.CommonDataKinds.Organization.TYPE,
        ContactsContract.CommonDataKinds.Organization.LABEL,
        ContactsContract.CommonDataKinds.Organization.TITLE,
        ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
        ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION,
        ContactsContract.CommonDataKinds.Organization.SYMBOL,
        ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME,
        ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION
      };
    
    public static final String[] websiteProjection = {
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Website.URL,
        ContactsContract.CommonDataKinds.Website.TYPE,
        ContactsContract.CommonDataKinds.Website.LABEL
      };
    
    /**
     * getImInfos reads both PROTOCOL and CUSTOM_PROTOCOL and passes them to InstantMessage with
     * protocol before customProtocol.
     */
    public static final String[] imProjection = {
    	ContactsContract.Data.CONTACT_ID,
        ContactsContract.CommonDataKinds.Im.DATA,
        ContactsContract.CommonDataKinds.Im.TYPE,
        
        ContactsContract.CommonDataKinds.Im.LABEL,
        ContactsContract.CommonDataKinds.Im.PROTOCOL,
        ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL
      };

	/**
	 * Created in startUpload. collectLocalContacts and UploadProgressCallback use it without a null check,
	 * so they depend on startUpload having run first.
	 */
	PrefsHelper preferences;
    /**
     * Returns the contact's structured name, or null when the query yields no cursor or no name
     * row. If several name rows match, the loop rebuilds ret each time, so the last row read wins.
     */
    public static final StructuredName getNameInfo(ContentResolver cr, int contactId) {
        StructuredName ret = null;
        // The selection embeds the id as a quoted literal: contactId 42 gives
        // MIMETYPE='<StructuredName item type>' and CONTACT_ID='42'. The other get...Info methods
        // build the same clause with their own item type.
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, nameProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            	String givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            	String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
            	String familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            	
            	String prefix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
            	String suffix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
            	String phonetic_family = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
            	
            	String phonetic_middle = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
            	String phonetic_given = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
            	
            	ret = new StructuredName(displayName, givenName, familyName, prefix
            			, middleName, suffix, phonetic_given, phonetic_middle, phonetic_family);

            }
            cursor.close();
        }
        return ret;
    }
    
    /**
     * Builds the upload list with one ContactSyncItem per id from getContactIds. It leaves out any
     * contact whose display name the stored names mark as already uploaded.
     */
    private LinkedList collectLocalContacts(){
    	LinkedList contactItems = new LinkedList();
    	
    	// display names already uploaded, stored comma-separated
    	String namesInString = preferences.getString("contacts");
    	String[] namesList = null;
    	// An empty or missing preference leaves namesList null, so a first upload filters out no
    	// contact, not even one without a name.
    	if(!TextUtils.isEmpty(namesInString)){
    		// UploadProgressCallback appends "name," for each uploaded contact. "Ann,Bob," therefore splits
    		// to ["Ann", "Bob"], because String.split drops the trailing empty entry.
    		namesList = namesInString.split(",");
		}
    	
    	// The label lets the inner name loop jump straight to the next contact id with continue
    	// contacts, which leaves the item out of the list.
    	contacts:
    	for(int id : (LinkedList<Integer>) ContactSyncManager.getContactIds(app.getContentResolver())){
			// The item is built from the id and the resolver. The log line below prints every
			// contact read, including those later skipped.
			ContactSyncItem item = new ContactSyncItem(id, app.getContentResolver());
			DebugLog.error("SyncContactUtil", "#read contact " + item);
			if (namesList != null && namesList.length > 0) {
				// When names are stored, a contact with no name is skipped outright, since it
				// cannot be matched against the list.
				if(item == null || item.name == null){
					continue;
				}
					
				int len = namesList.length;
				for(int i=0; i<len; i++){
					String name = namesList[i];
					// Matching is exact and case-sensitive. With "Ann,Bob," stored, a contact
					// named "Bob" is skipped, while "bob" or "Bob " is still added.
					if(item.name.displayName != null && item.name.displayName.equals(name)){
						DebugLog.error("SyncContactUtil", "no need => " + item.name.displayName);
						continue contacts;
					}
				}
				
			}
			contactItems.add(item);
		}
    	return contactItems;
    }

    /**
     * Returns the ids of contacts whose HAS_PHONE_NUMBER is above zero, in cursor order, or null
     * when the query gives no cursor. An empty list means the query ran but no contact qualified.
     */
    public static final LinkedList getContactIds(ContentResolver cr) {
        LinkedList ret = null;
        LinkedList ids = new LinkedList();
        String[] idProjection = {
          ContactsContract.Contacts._ID,
          ContactsContract.Contacts.HAS_PHONE_NUMBER
        };
        // No selection is passed, so every contact row is read and the loop below applies the
        // phone filter.
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, idProjection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	
            	long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            	int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            	// The long _ID is narrowed to int so the list matches the int contactId parameters
            	// of the get...Info methods and the int loop in collectLocalContacts.
            	if (hasPhone > 0) ids.add((int)id);
            }
            cursor.close();
            ret = ids;
        }
        return ret;
    }

    /**
     * Inserts a contact with its name and phones unless a name row with the same display name
     * already exists. Returns false only when the item has no name, and true otherwise, whether or
     * not anything was written.
     */
    public static final boolean writeContact(ContentResolver cr,  ContactSyncItem contactItem) {
        boolean ret = contactItem.name != null;
        if (!ret) return ret;

        
        ContentValues values = new ContentValues();
        
        String displayName = contactItem.name.displayName;
        
        // The display name goes in as a ? argument rather than being spliced into the clause, so
        // quotes inside a name do not change the SQL.
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
                .append("=?")
                .toString();
        
        // String.valueOf turns a null display name into the text "null", so such an item is
        // matched against a contact whose display name is literally that.
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, 
        		new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}, 
        		where, 
        		new String[]{String.valueOf(displayName)}, null);
        
        
        // No matching name row means the contact is new. A null cursor is treated the same way, so
        // the insert path runs in that case too.
        if(cursor == null || cursor.getCount() <= 0){
        	if (cursor != null) {
        		cursor.close();
        	}
        	// The raw contact row is created first, because each data row below needs its id in
        	// RAW_CONTACT_ID.
        	values.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, displayName);
        	Uri rawContactUri = cr.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        	
        	// parseId takes the new row id from the last path segment of the returned URI; a URI
        	// ending in /17 gives 17.
        	long rawContactId = ContentUris.parseId(rawContactUri);
        	// Cleared so the raw contact's display name column is not sent along with the name
        	// data row.
        	values.clear();
        	
        	values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // The name's own column values come from StructuredName.toContentValues and sit next
            // to the raw contact id and MIME type set above.
            values.putAll(contactItem.name.toContentValues());
            Uri dataUri = cr.insert(ContactsContract.Data.CONTENT_URI, values);
            DebugLog.error("SyncContactUtil", "nameInsertResultUri="+dataUri);
            
            // RAW_CONTACT_ID and MIMETYPE are set once here and stay in values for every phone
            // insert in the loop.
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            
            // An item with an empty phones list still gets its raw contact and name row, just no
            // phone rows.
            for (ContactPhone phone : (LinkedList<ContactPhone>) contactItem.phones) {
            	values.putAll(phone.toContentValues());
            	
            	// Phones go in through the raw contact's data directory, RawContacts/<id>/data,
            	// rather than through Data.CONTENT_URI as the name row did.
            	Uri dataRawContactUri = Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, String.valueOf(rawContactId));
				Uri phoneInsertResultUri = cr.insert(Uri.withAppendedPath(dataRawContactUri,ContactsContract.RawContacts.Data.CONTENT_DIRECTORY), values);
				DebugLog.error("SyncContactUtil", "phoneInsertResultUri="+phoneInsertResultUri);
			}
            
            values.clear();
            
		}else{
			// An existing match is only logged, once per matching row. Nothing from this item is
			// inserted or updated.
			while (cursor.moveToNext()) {
				cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				DebugLog.error("SyncContactUtil", "exists "+ displayName);
				
			}
			
			cursor.close();
		}
        
        return ret;
    }

    /**
     * Returns the contact's last nickname row, or null when there is none or the cursor is null.
     */
    public static final NickName getNicknameInfo(ContentResolver cr, int contactId) {
        NickName ret = null;
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, nicknameProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL));
            	
              ret = new NickName(name, type, label);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns the contact's note, built by Note from the NOTE text, or null when no row exists.
     * With several rows, the last one that builds without error wins.
     */
    public static final Note getNoteInfo(ContentResolver cr, int contactId) {
        Note ret = null;
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, noteProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String noteData = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
            	
				// A JSONException from Note is printed and swallowed, which leaves ret as the
				// previous row's note or null.
				try {
					ret = new Note(noteData, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
              
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * List readers like this one start from an empty list, so a missing cursor or no rows gives an
     * empty list, never null. Each row adds one Email in cursor order.
     */
    public static final LinkedList getEmailInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, emailProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
            	
              ret.add(new Email(address, type, label));
            }
            cursor.close();
        }
        return ret;
    }

    

    /**
     * START_DATE is passed on as the provider's string, without any date parsing.
     */
    public static final LinkedList getEventInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, eventProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	
            	String startDate = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
            	
              ret.add(new Event(startDate, type, label));
            }
            cursor.close();
        }
        return ret;
    }

   

    /**
     * Each membership keeps the group's row id and its source id as read, one entry per row.
     */
    public static final LinkedList getGroupInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();

        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE).append
                  ("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, groupProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
              long rowId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));
              String sourceId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_SOURCE_ID));
              ret.add(new GroupMembership(rowId, sourceId));
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Each phone row becomes a ContactPhone of number, type and label. writeContact inserts
     * ContactPhone objects through their toContentValues.
     */
    public static final LinkedList getPhoneInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, phoneProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
            	
              ret.add(new ContactPhone(number, type, label));
              
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Reads the PHOTO blob from the contact's photo rows. The last row read wins, and null means
     * there was no photo row or no cursor.
     */
    public static final ContactPhoto getPhotoInfo(ContentResolver cr, int contactId) {
        ContactPhoto ret = null;
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, photoProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
              byte[] photoData = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
              ret = new ContactPhoto(-1L, photoData);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Relation rows are mapped to the general NamedLabel type of name, type and label.
     */
    public static final LinkedList getRelationInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE).append
                  ("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, relationProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
            	
              ret.add(new NamedLabel(name, type, label));
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Each address row yields one Address that holds the formatted text and each postal part as
     * its own field.
     */
    public static final LinkedList getAddressInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, addressProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String formatedAddress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
            	
            	String street = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
            	String poBox = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
            	
            	String neighborhood = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));
            	String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
            	String region = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
            	String postcode = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
            	String country = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
            	
            	ret.add(new Address(formatedAddress, type, label, street, poBox, neighborhood, city, region, postcode, country));
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Each organization row yields one Organization. Any of its strings may be null when the
     * provider stores no value for that column.
     */
    public static final LinkedList getOrganizationInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, organizationProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String company = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL));
            	String title = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
            	
            	String department = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
            	String jobDescription = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));
            	String symbol = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL));
            	
            	String phoneticName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME));
            	String officeLocation = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
            	
            	ret.add(new Organization(company, type, label, title, department, jobDescription, symbol, phoneticName, officeLocation));
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * One WebsiteEntry per website row, with the URL kept as stored.
     */
    public static final LinkedList getWebsiteInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, websiteProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String url = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
            	
            	ret.add(new WebsiteEntry(url, type, label));
            	
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * One SipAddress per SIP row, built from address, type and label.
     */
    public static final LinkedList getSipInfos(ContentResolver cr, int contactId) {
        LinkedList ret = new LinkedList();
        String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)
                .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
                .append("='").append(contactId).append("'")
                .toString();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, sipProjection, where, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	String address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
            	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
            	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
            	
              ret.add(new SipAddress(address, type, label));
            }
            cursor.close();
        }
        return ret;
    }

	/**
	 * Each IM row yields one InstantMessage, with PROTOCOL and CUSTOM_PROTOCOL both read as
	 * strings.
	 */
	public static final LinkedList getImInfos(ContentResolver cr, int contactId) {
	    LinkedList ret = new LinkedList();
	    String where = new StringBuilder().append(ContactsContract.Data.MIMETYPE).append("='")
	            .append(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
	            .append("'").append(" and ").append(ContactsContract.Data.CONTACT_ID)
	            .append("='").append(contactId).append("'")
	            .toString();
	    Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, imProjection, where, null, null);
	    if (cursor != null) {
	        while (cursor.moveToNext()) {
	        	
	        	String address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
	        	int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
	        	String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
	        	
	        	String customProtocol = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
	        	String protocol = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
	        	
	          ret.add(new InstantMessage(address, type, label, protocol, customProtocol));
	        }
	        cursor.close();
	    }
	    return ret;
	}
	/**
	 * The application the singleton was created with. The callbacks use it as a context for
	 * toasts, and collectLocalContacts uses its ContentResolver.
	 */
	Happy91CallApplication app;
	/**
	 * Private, so getInstance is the only way to obtain the manager.
	 */
	private ContactSyncManager(Happy91CallApplication app) {
		this.app = app;
	}
	
	
	/**
	 * Starts an upload unless a download or an upload is already flagged; in either of those cases
	 * it only shows a toast. The uploading flag stays true until UploadCallback clears it.
	 */
	public void startUpload() {

		DebugLog.error("SyncContactUtil", "##isUploading=" + isUploading() + "; isDownloading=" + isDownloading());
		if (!isDownloading()) {
			if (!isUploading()) {
				// The flag is set before any work, so a second call finds the upload already under
				// way.
				uploading = true;
				
				// This must come before collectLocalContacts below. The helper is created once and
				// reused by later uploads.
				if(preferences == null){
					preferences = new PrefsHelper(app, "app_preferences");
				}
				
				// A previous task that is still running is cancelled with interruption before it
				// is replaced, so only the newest task is referenced.
				if (uploadTask != null && AsyncTask.Status.RUNNING.equals(uploadTask.getStatus()) ) {
					uploadTask.cancel(true);
				}
				
				// Contacts are read here on the calling thread, before the task starts, and the
				// finished list is handed to the task.
				LinkedList contactItems = this.collectLocalContacts();
				// Both callbacks receive this manager: one clears its flag and task field, and the
				// other adds to its stored names.
				uploadTask = new UploadContactTask(contactItems, new UploadCallback(ContactSyncManager.this), new UploadProgressCallback(ContactSyncManager.this));
				uploadTask.execute();
			} else {
				Toast.makeText(app.getApplicationContext(), "正在同步联系人到服务器", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(app.getApplicationContext(), "正在同步联系人到本地", Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * Mirrors startUpload for downloads. It refuses while either flag is set; otherwise it sets
	 * downloading and runs a new SyncContactsTask, whose RestoreCallback clears the flag. It does
	 * not touch the names preference.
	 */
	public void startDownload() {
		DebugLog.error("SyncContactUtil", "##isUploading=" + isUploading() + "; isDownloading=" + isDownloading());
		if (!isUploading()) {
			if (!isDownloading()) {
				downloading = true;
				if (restoreTask != null && AsyncTask.Status.RUNNING.equals(restoreTask.getStatus()) ) {
					restoreTask.cancel(true);
				}
				restoreTask = new SyncContactsTask(new RestoreCallback(ContactSyncManager.this), new RestoreProgressCallback(ContactSyncManager.this));
				restoreTask.execute();
			} else {
				Toast.makeText(app.getApplicationContext(), "正在同步联系人到本地", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(app.getApplicationContext(), "正在同步联系人到服务器", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Reports the flag only; it does not ask the task for its status.
	 */
	public boolean isUploading() {
		return uploading;
	}
	public boolean isDownloading() {
		return downloading;
	}
	
	/**
	 * Set true only by startUpload and startDownload, and set false only by UploadCallback and
	 * RestoreCallback, which reach these package-private fields directly.
	 */
	boolean uploading; 
	boolean downloading;
	
	/**
	 * Kept so that a still-running task can be cancelled before a new one starts. Each callback
	 * sets its task to null when it reports a result.
	 */
	UploadContactTask uploadTask;
	SyncContactsTask restoreTask;
	
	/**
	 * Synchronized so that concurrent first calls create one instance. The app argument matters
	 * only on the first call and is ignored afterwards.
	 */
	public final synchronized static ContactSyncManager getInstance(Happy91CallApplication app) {
		if (instance == null) {
			instance = new ContactSyncManager(app);
		}
		return instance;
	}
    
    
}
