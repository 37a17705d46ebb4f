/*
 * Serves read-only queries over a prebuilt SQLite file, datas.db, which is copied from the bundled
 * asset "datacity" into the app's files directory. On start the provider asks a SQLiteOpenHelper
 * for its database. The helper's own database lives in the default database directory and only
 * serves to run the create and upgrade callbacks that copy the file. The provider then opens the
 * files-directory copy read-only and keeps it in dataDb. query maps each URI to a table through
 * uriMatcher and runs it on that handle. Insert, update, delete and getType change nothing.
 */
package me.bolo.android.client.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BolomeReadOnlyProvider extends ContentProvider {
    public static final String AUTHORITY= "me.bolo.android.client.config.BolomeReadOnlyProvider";
    /**
     * Match codes returned by uriMatcher and switched on in query.
     */
    static final int CITYS = 3;
    static final int CITY_ID = 4;
    static final int FLAGS = 7;
    static final int LOGISTICS_VENDORS = 8;
    static final int LOGISTICS_VENDOR_ID = 9;
    static final String CITY_TABLE_NAME = "City";
    static final String FLAG_TABLE_NAME = "flags";
    static final String LOGISTICS_VENDORS_TABLE_NAME = "logistics_vendors";
    /**
     * Raising this makes onUpgrade delete the copied file and copy the asset again on the next
     * start.
     */
    static final int DATABASE_VERSION = 4;

    static final String CREATE_CITY_TABLE =
            " CREATE TABLE IF NOT EXISTS " + CITY_TABLE_NAME +
                    " (_id INTEGER PRIMARY KEY, " +
                    " province TEXT NOT NULL," +
                    " city TEXT NOT NULL," +
                    " cid TEXT NOT NULL);";

    static final UriMatcher uriMatcher;
    static{
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "city", CITYS);
        // "#" matches only a numeric segment, such as city/12.
        uriMatcher.addURI(AUTHORITY, "city/#", CITY_ID);
        uriMatcher.addURI(AUTHORITY, "flag", FLAGS);
        uriMatcher.addURI(AUTHORITY, "logistics_vendors", LOGISTICS_VENDORS);
        // "*" matches any single segment, so vendor ids may be text.
        uriMatcher.addURI(AUTHORITY, "logistics_vendors/*", LOGISTICS_VENDOR_ID);
    }

    private static final String DATA_BASE = "datas.db";
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context context;

        DatabaseHelper(Context context){
            super(context, DATA_BASE, null, DATABASE_VERSION);
            this.context = context;
        }

        /**
         * Runs when the helper's own database is first created. The copy is skipped if the file
         * already exists, so an old copy stays until onUpgrade deletes it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Copy the bundled city database from assets into the files directory
            File dbFile = new File(context.getFilesDir() + "/" + DATA_BASE);
            if(!dbFile.exists()) {
                try {
                    InputStream input = context.getAssets().open("datacity");

                    FileOutputStream output = new FileOutputStream(dbFile);
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buff = new byte[1024];
                    int i = 0;
                    while ((i = input.read(buff)) > 0) {
                        output.write(buff, 0, i);
                    }

                    output.flush();

                    output.close();

                    input.close();

                } catch (Exception e) {
                    // Failures remove any partial copy and fail creation, so the copy is retried on the next open.
                    VolleyLog.d("sqlite database %s", e.getMessage());
                    VolleyLog.d("%s", Log.getStackTraceString(e));
                    dbFile.delete();
                    throw new SQLException("copy of " + DATA_BASE + " failed: " + e.getMessage());
                }
            }
        }

        /**
         * Opens the copied file rather than the helper's database. It throws if the file is
         * missing or unreadable, which the provider's onCreate catches.
         */
        public SQLiteDatabase openDataBase() throws SQLException{
            String mPath = context.getFilesDir() + "/" + DATA_BASE;
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
            return db;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            File dbFile = new File(context.getFilesDir() + "/" + DATA_BASE);
            VolleyLog.d("database %d -> %d", oldVersion, newVersion);
            // Only a version increase removes the file. Because it is deleted here, the onCreate
            // call below copies it fresh.
            if(dbFile.exists() && newVersion > oldVersion) {
                dbFile.delete();
            }
            onCreate(db);
        }
    }

    private SQLiteDatabase dataDb;

    @Override
    public boolean onCreate() {
        DatabaseHelper dbHelper = new DatabaseHelper(getContext());
        try {
            // Called only for its side effect of running onCreate on first use or onUpgrade on a
            // version change. The returned handle is not used.
            dbHelper.getReadableDatabase();
            dataDb = dbHelper.openDataBase();
        } catch (SQLException e) {
            VolleyLog.d("sqlite database %s", e.getMessage());
        }
        // Returning false marks the provider as failed; query then returns null because dataDb
        // stays null.
        return dataDb != null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor lCursor = null;
        // With no open database the method returns a null cursor instead of throwing.
        if(dataDb != null) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            switch (uriMatcher.match(uri)){
                case CITYS:
                    qb.setTables(CITY_TABLE_NAME);
                    break;
                case CITY_ID:
                    qb.setTables(CITY_TABLE_NAME);
                    qb.appendWhere("_id=");
                    qb.appendWhereEscapeString(uri.getPathSegments().get(1));
                    break;
                case FLAGS:
                    qb.setTables(FLAG_TABLE_NAME);
                    break;
                case LOGISTICS_VENDORS:
                    qb.setTables(LOGISTICS_VENDORS_TABLE_NAME);
                    break;
                case LOGISTICS_VENDOR_ID:
                    qb.setTables(LOGISTICS_VENDORS_TABLE_NAME);
                    qb.appendWhere("_id=");
                    // Same id restriction as for cities, but the id may be any text segment.
                    qb.appendWhereEscapeString(uri.getPathSegments().get(1));
                    break;
                default:
                    // Any URI not registered in uriMatcher is rejected here.
                    throw new IllegalArgumentException(
                            "Unknown URI " + uri);
            }

            // The caller's selection is ANDed with any _id clause appended above; no grouping or
            // having is applied.
            lCursor = qb.query(dataDb,
                    projection, selection,
                    selectionArgs, null, null,
                    sortOrder);
        }
        return lCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
