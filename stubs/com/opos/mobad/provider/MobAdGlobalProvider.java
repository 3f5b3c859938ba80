// Stand-in for the ad service SDK: its global provider, an SQLite store of each package's app info
// and channel strategies. Uris are content://<authority>/<table>/<packageName>.
package com.opos.mobad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Map;

public class MobAdGlobalProvider extends ContentProvider {

    static final String APP_INFO = "appInfo";
    static final String STRATEGY = "strategy";

    private SQLiteOpenHelper helper;

    public static String a(Context context) {
        return context.getPackageName() + ".MobAdGlobalProvider";
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "mobad_global.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + APP_INFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " packageName TEXT UNIQUE, allChannel TEXT, appConfig TEXT, expiredTime INTEGER,"
                        + " adEnableTime INTEGER, version INTEGER)");
                db.execSQL("CREATE TABLE " + STRATEGY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " packageName TEXT, posId TEXT, strategy TEXT, version INTEGER, UNIQUE (packageName, posId))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The sort order may be "asc" or "desc": the rows' insertion order. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String order = "asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder) ? "_id " + sortOrder : null;
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, order);
    }

    /**
     * App info: one row per package, replaced. Strategies: each key is a posId and its value the
     * strategy; each becomes a row, with the package's app info version.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String packageName = uri.getLastPathSegment();
        if (APP_INFO.equals(table(uri))) {
            ContentValues row = new ContentValues(values);
            row.put("packageName", packageName);
            db.insertWithOnConflict(APP_INFO, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            return uri;
        }
        int version = 0;
        try (Cursor c = db.query(APP_INFO, new String[]{"version"}, "packageName=?", new String[]{packageName}, null, null, null)) {
            if (c.moveToFirst()) {
                version = c.getInt(0);
            }
        }
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            ContentValues row = new ContentValues();
            row.put("packageName", packageName);
            row.put("posId", entry.getKey());
            row.put("strategy", String.valueOf(entry.getValue()));
            row.put("version", version);
            db.insertWithOnConflict(STRATEGY, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return uri;
    }

    /** Deletes the package's rows. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), "packageName=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!APP_INFO.equals(table) && !STRATEGY.equals(table)) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return table;
    }
}
