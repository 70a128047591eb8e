/*
 * Opens the SQLite database that stores, for each contact id, the file name of a default head
 * picture. Creating it makes a single default_photo table.
 */
package com.nd.ktalk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public final class AssetNameDbHelper extends SQLiteOpenHelper {
        public AssetNameDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE default_photo("
                    + BaseColumns._ID + "  INTEGER PRIMARY KEY, "
                    + "contact_id INTEGER, "
                    + "assetName TEXT "
                    + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it empty, so every stored picture
            // choice is lost.
            db.execSQL("DROP TABLE IF EXISTS default_photo");
            onCreate(db);
        }
    }
