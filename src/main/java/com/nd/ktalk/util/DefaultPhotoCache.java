/*
 * Supplies contact head bitmaps, taken either from the contact's own photo or from a bundled
 * picture chosen at random, and caches them in memory. Bitmaps sit in a static table of soft
 * references keyed by contact id. loadContactPhoto fills that table at once, while requestPhoto
 * passes misses to a background looper thread that runs PhotoLoadTask. The picture picked for a
 * contact is kept both in memory and in a small SQLite table, so the choice stays the same across
 * runs.
 */
package com.nd.ktalk.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.pojo.ContactItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class DefaultPhotoCache {

    private static DefaultPhotoCache instance;

    /**
     * Maps an Integer contact id to a SoftReference of a Bitmap, so a value can read as null once
     * it has been collected; negative ids hold the generic head.
     */
    static final Hashtable photoCache = new Hashtable();
    /**
     * Keeps strong references to up to 100 recently loaded bitmaps so they stay reachable while
     * soft-cached; PhotoLoadTask evicts the oldest when the queue is full.
     */
    static final LinkedBlockingQueue recentBitmaps = new LinkedBlockingQueue(100);

    /**
     * In-memory copy of the default_photo rows, mapping a contact id to a file name under head/.
     */
    private static final Hashtable<Integer, String> assetNames = new Hashtable<Integer, String>();
    private AssetNameDbHelper helper;
    private SQLiteDatabase database;

    private final Random random;
    private final Thread workerThread;
    /**
     * Gives each thread its own helper, while the database field is shared and guarded by this
     * object's lock.
     */
    private final ThreadLocal helperHolder = new ThreadLocal();
    private final Happy91CallApplication app;

    /**
     * Stays null until the worker thread has prepared its looper, so requestPhoto returns null
     * before that.
     */
    Handler workerHandler;
    private boolean assetNamesLoaded;

    /**
     * The thread starts before app and random are assigned; it only assigns workerHandler.
     */
    private DefaultPhotoCache(Happy91CallApplication app){
        workerThread = new PhotoLoaderThread(this);
        workerThread.setPriority(Thread.NORM_PRIORITY - 1);
        workerThread.start();
        this.app = app;
        random = new Random();
    }

    /**
     * Returns the default head cached under a negative id; otherwise loads head/41.png, caches it
     * under id -1 and returns it.
     */
    public static final Bitmap loadDefaultBitmap(Context context) {
        Bitmap bitmap = null;
        // a copy of the keys, taken under the table's lock, so other threads may store meanwhile
        Iterator iterator = new ArrayList(photoCache.keySet()).iterator();
        while (iterator.hasNext()) {
            final Integer contactId = (Integer)iterator.next();
            if (contactId.intValue() >= 0) {
                continue;
            }
            // Every value stored in this table is a SoftReference, and a cleared or recycled
            // bitmap is skipped.
            final Bitmap cached = (Bitmap)((SoftReference)photoCache.get(contactId)).get();
            if (null != cached && !cached.isRecycled()) {
                bitmap = cached;
                break;
            }
        }

        if (null != bitmap) {
            return bitmap;
        }

        InputStream input = null;
        try {
            input = context.getAssets().open("head/41.png");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, which halves the memory the head
            // image needs.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(input, null, opts);
            if (null != bitmap && !bitmap.isRecycled()) {
                // Storing it under -1 lets the negative-id scan above find it on the next call.
                photoCache.put(-1, new SoftReference(bitmap));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (null != input) {
                try {
                    input.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Synchronized on the class, not on the instance lock that getAssetName uses. It tries the
     * cache, then the contact's own photo, then the contact's assigned head/ asset decoded with
     * default options. If the asset cannot be opened, the error is logged and the result of the
     * photo lookup is returned.
     */
    public static final synchronized Bitmap loadContactPhoto(
            Happy91CallApplication app, ContactItem contact) {

        Bitmap bitmap = getCachedPhoto(contact);

        if (null == bitmap || bitmap.isRecycled()) {
            final int id = contact.getContactId();
            bitmap = ContactUtil.loadContactPhoto(
                    app.getContentResolver(), contact.getPhotoId());
            if (null != bitmap && !bitmap.isRecycled()) {
                photoCache.put(id, new SoftReference(bitmap));
            }
            else {
                final AssetManager assets = app.getAssets();
                // Creates the single instance if needed, so this path works even before
                // getInstance has been called.
                final String assetName = "head/" + getInstance(app).getAssetName(id);
                try {
                    final InputStream input = assets.open(assetName);
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    photoCache.put(id, new SoftReference(bitmap));
                }
                catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.error("DefaultPhotoUtil",
                            "getDefaultPhoto: Load contact photo error!! contactId=" + id);
                }
            }
        }
        return bitmap;
    }

    public static final Bitmap getCachedPhoto(ContactItem contact) {
        final int contactId = contact.getContactId();
        final SoftReference reference = (SoftReference)photoCache.get(contactId);
        if (reference != null) {
            return (Bitmap)reference.get();
        }
        return null;
    }

    public static synchronized DefaultPhotoCache getInstance(Happy91CallApplication app) {
        if (null == instance) {
            instance = new DefaultPhotoCache(app);
        }
        return instance;
    }

    /**
     * All negative ids share the one entry at -1. The lookup tries the memory map, then the
     * database row, and last picks a random name and saves it.
     */
    synchronized String getAssetName(int contactId) {
        if (contactId < 0) {
            contactId = -1;
        }

        // loadAssetNames leaves the flag false while contacts are not loaded, so later calls try
        // again.
        if (!assetNamesLoaded) {
            loadAssetNames();
        }

        String assetName = assetNames.get(contactId);
        if (null == assetName) {
            openDatabase();
            Cursor c = database.query("default_photo",
                    new String[]{"contact_id", "assetName"},
                    "contact_id =? ", new String[] {String.valueOf(contactId)},
                    null, null, null);
            if (null != c) {
                if (c.moveToNext()) {
                    assetName = c.getString(c.getColumnIndex("assetName"));
                    assetNames.put(contactId, assetName);
                }
                c.close();
            }
            closeDatabase();

            if (TextUtils.isEmpty(assetName)) {
                // nextInt(38) returns 0 to 37, so names run from 41.png to 78.png; a draw of 5
                // gives 46.png.
                assetName =  String.valueOf(41 + random.nextInt(38)) + ".png";
                // The new name is written to the database but not to assetNames; the next call
                // finds it through the query above.
                saveAssetName(contactId, assetName);
            }
        }

        return assetName;
    }

    private synchronized void saveAssetName(int contactId, String assetName){
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("contact_id", contactId);
        cv.put("assetName", assetName);
        long id = database.insert("default_photo", BaseColumns._ID, cv);
        closeDatabase();
        // insert returns -1 on failure, which is only logged; the caller still uses the name.
        if (id < 0) {
            DebugLog.error("DefaultPhotoUtil", "setAssetName error!! contactId=" + contactId + "; assetName=" + assetName);
        }
    }

    /**
     * Loads every stored row, then picks and stores a random picture for each cached contact that
     * has none, so later getAssetName calls are answered from memory.
     */
    private synchronized void loadAssetNames(){
        if (null == ContactUtil.contactCache) {
            // contacts not loaded.
            return;
        }
        openDatabase();
        Cursor c = database.query("default_photo",
                new String[]{"contact_id", "assetName"},
                null, null, null, null, null);
        if (null != c) {
            while (c.moveToNext()) {
                final int contactId = c.getInt(c.getColumnIndex("contact_id"));
                final String assetName = c.getString(c.getColumnIndex("assetName"));
                assetNames.put(contactId, assetName);
            }
            c.close();
        }
        // Putting all the per-contact inserts in one transaction commits them together.
        database.beginTransaction();
        for  (ContactItem contact : (ArrayList<ContactItem>)ContactUtil.contactCache) {
            final int contactId = contact.getContactId();
            if (!assetNames.containsKey(contactId)) {
                final String assetName = String.valueOf(41 + random.nextInt(38)) + ".png";
                ContentValues cv = new ContentValues();
                cv.put("contact_id", contactId);
                cv.put("assetName", assetName);
                if (database.insert("default_photo", BaseColumns._ID, cv) > 0) {
                    assetNames.put(contactId, assetName);
                } else {
                    DebugLog.error("DefaultPhotoUtil", "setAssetName error!! contactId=" + contactId + "; assetName=" + assetName);
                }
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        closeDatabase();
        assetNamesLoaded = true;
    }

    /**
     * Reuses this thread's helper, or creates one over photo_asset.db at version 1, then points
     * the shared database field at its writable database.
     */
    private synchronized void openDatabase() {
        helper = (AssetNameDbHelper)helperHolder.get();
        if (null == helper) {
            helper = new AssetNameDbHelper(app, "photo_asset.db", null, 1);
            helperHolder.set(helper);
        }
        database = helper.getWritableDatabase();
    }

    private synchronized void closeDatabase() {
        helper = (AssetNameDbHelper)helperHolder.get();
        if (null != helper) {
            database.close();
        }
        helper = null;
        database = null;
    }

    /**
     * Returns the cached bitmap at once, or null. On a miss it queues a PhotoLoadTask that later
     * signals reply, after which callers ask again; repeated misses queue repeated tasks.
     */
    public final synchronized Bitmap requestPhoto(ContactItem contact, Handler reply) {
        if (null == workerHandler) {
            return null;
        }

        final int contactId = contact.getContactId();
        final SoftReference reference = (SoftReference)photoCache.get(contactId);

        Bitmap bitmap;
        if (null != reference) {
            bitmap = (Bitmap)reference.get();
            if (null != bitmap) {
                return bitmap;
            }
        }
        workerHandler.post(new PhotoLoadTask(app, contact, reply));
        return null;
    }
}
