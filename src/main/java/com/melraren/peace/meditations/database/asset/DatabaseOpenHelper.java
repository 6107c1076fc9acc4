package com.melraren.peace.meditations.database.asset;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the locale's content database. On first open SQLiteAssetHelper copies
 * assets/databases/&lt;name&gt; into the app's databases folder.
 */
public class DatabaseOpenHelper extends SQLiteAssetHelper {
    public static final int DATABASE_VERSION = 139;

    public DatabaseOpenHelper(Context context, String locale) {
        super(context, DatabaseUtils.getDatabaseName(locale, DATABASE_VERSION), null, DATABASE_VERSION);
    }
}
