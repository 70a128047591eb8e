/*
 * Loads a read-only list of common telephone entries into one static shared list, and looks
 * numbers up in it. On first use, loadEntries copies a bundled asset database into the app's
 * private db directory. It then reads every teldata row into a CommonTel and sorts the list by
 * category; later calls get the same list back. findByContactId only scans that list, so it finds
 * nothing until loadEntries has filled it.
 */
package com.nd.ktalk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.ktalk.pojo.CommonTel;
import com.nd.ktalk.pojo.PhoneNumber;
import com.nd.ktalk.pojo.TelCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class CommonTelBook {
    /**
     * Filled by loadEntries and read by findByContactId; it is never cleared here, and access to
     * it is not synchronized.
     */
    public static final LinkedList entries = new LinkedList();

    /**
     * Worked out from the first context passed in, then reused by later calls.
     */
    private static String dbPath;
    
    /**
     * Returns at most one number: the first entry, in sorted order, whose sort key equals the
     * contact id. It is wrapped as a PhoneNumber with id -1.
     */
    public static final ArrayList findByContactId(int contactId) {
        ArrayList result = new ArrayList();

        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            CommonTel e = (CommonTel)i.next();

            if (e.getSortKey() == contactId) {
                result.add(new PhoneNumber(-1, contactId, 0, e.getNumber()));
                break;
            }
        }

        return result;
    }

    public static final LinkedList loadEntries(Context context) {
        // A non-empty list counts as loaded; if a load produced no rows, the next call starts
        // over.
        if (entries.size() > 0) {
            return entries;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            if (dbPath == null) {
                File dbDir = context.getDir("db", Context.MODE_PRIVATE);
                dbPath = dbDir.getAbsolutePath() + "/common_tel.db";
            }

            File dbFile = new File(dbPath);
    
            // The asset is copied only when no file exists yet; an existing file is opened as it
            // is, and a failed copy returns the still-empty list.
            if (!dbFile.exists()) {
                boolean loaded = copyAssetDatabase(context, dbFile);
    
                if (!loaded) {
                    return entries;
                }
            }
    
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("select * from teldata", null);
    
            while (cursor.moveToNext()) {
               int id = cursor.getInt(cursor.getColumnIndex("id"));
               int cat = cursor.getInt(cursor.getColumnIndex("catid"));
               byte[] titleBytes = cursor.getBlob(cursor.getColumnIndex("title"));
               // The title blob loses its final byte before GBK decoding, so a 4-byte blob has
               // bytes 0 to 2 decoded. A zero-length blob gives a negative size and throws; the
               // catch below reports it, and the rows read so far stay unsorted.
               byte[] cleanBytes = new byte[titleBytes.length - 1];
    
               for (int i = 0; i < cleanBytes.length; ++i) {
                   cleanBytes[i] = titleBytes[i];
               }
               
               String title = new String(cleanBytes, "GBK");
               String number = cursor.getString(cursor.getColumnIndex("tel"));
               CommonTel t = new CommonTel(id, TelCategory.fromId(cat), title, number);
               entries.add(t);
            }
    
            // Sorting once here is why findByContactId returns the first match in category order.
            Collections.sort(entries, new TelEntryComparator());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both resources are released whether the load finished or threw.
            if (db != null) {
                db.close();
            }
    
            if (cursor != null) {
                cursor.close();
            }
        }

        return entries;
    }

    /**
     * Returns true only when the whole asset has been copied. Any exception during the copy
     * deletes the partial file and returns false.
     */
    private static final boolean copyAssetDatabase(Context context, File dbFile) {
        AssetManager assets = context.getAssets();

        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = assets.open("common_tel.db", AssetManager.ACCESS_BUFFER);
            os = new FileOutputStream(dbFile);
            
            byte[] buf = new byte[1024];
            int i;
            
            while ((i = is.read(buf)) > 0) {
              os.write(buf, 0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbFile.delete();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
    
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
