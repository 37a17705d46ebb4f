/*
 * Content provider over a local SQLite database with two tables: live-show rows keyed by _id with
 * read, notify and merchant nick columns, and timestamped messages. A static UriMatcher turns each
 * incoming URI into a code, and each operation switches on that code to choose the table and any
 * id filter, taking the id from the second path segment. onCreate opens the writable database
 * once, and all later calls share it. Deletes, updates and successful inserts notify observers of
 * the affected URI.
 */
package me.bolo.android.client.config;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class BolomeDataProvider extends ContentProvider{
    
    /**
     * Every matched URI must use this authority, and the result URIs built in insert start from
     * it.
     */
    public static final String AUTHORITY = "me.bolo.android.client.config.BolomeDataProvider";
    
    public static final String LIVESHOW_URL = "content://" + AUTHORITY + "/liveshows";
    public static final Uri LIVESHOW_CONTENT_URI = Uri.parse(LIVESHOW_URL);
    static final String LIVESHOW_TABLE_NAME = "LiveShow";    
    /**
     * Match codes returned by uriMatcher; they only need to be distinct, since every switch in
     * this class keys on them.
     */
    static final int LIVESHOWS = 1;
    static final int LIVESHOWS_ID = 2;
    static final int LIVESHOWS_COUNT = 5;
 
    public static final String BOBO_URL = "content://" + AUTHORITY + "/bobomessages";
    public static final Uri BOBO_CONTENT_URI = Uri.parse(BOBO_URL);
    static final String BOBOMESSAGE_TABLE_NAME = "BoboMessage";    
    static final int BOBOMESSAGES = 6;
    
    static final UriMatcher uriMatcher;
    private static HashMap<String, String> LIVESHOW_PROJECTION_MAP;
    static{
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "liveshows", LIVESHOWS);
        uriMatcher.addURI(AUTHORITY, "liveshows/#", LIVESHOWS_ID);
        // The # pattern above accepts only digits, so this path gets its own code instead of being
        // read as an id.
        uriMatcher.addURI(AUTHORITY, "liveshows/count", LIVESHOWS_COUNT);
        uriMatcher.addURI(AUTHORITY, "bobomessages", BOBOMESSAGES);
    }
 
    //Create a db
    static final String DATABASE_NAME = "Bolome";
    /**
     * Raising this makes DatabaseHelper.onUpgrade drop and recreate both tables, discarding every
     * stored row.
     */
    static final int DATABASE_VERSION = 4;
    /**
     * Because _id is an INTEGER PRIMARY KEY, a supplied _id becomes the row id that insert
     * returns.
     */
    static final String CREATE_DB_TABLE =
            		" CREATE TABLE IF NOT EXISTS " + LIVESHOW_TABLE_NAME +
                    " (_id INTEGER PRIMARY KEY, " +
                    " readmessage BOOLEAN NOT NULL," +
                    " notify BOOLEAN NOT NULL," +
                    " merchant_nick TEXT NOT NULL); ";
    
    /**
     * The table has no key or constraints, so identical timestamp and message pairs are kept as
     * separate rows.
     */
    static final String CREATE_BOBOMESSAGE_TABLE =
    		" CREATE TABLE IF NOT EXISTS " + BOBOMESSAGE_TABLE_NAME +
	    	" (timestamp INTEGER," +
	    	" message TEXT )";
    
    /**
     * Opened in onCreate and then shared by every query, insert, update and delete.
     */
    private SQLiteDatabase db;
    
    @Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int count = 0;
		// For liveshows the caller's selection is used as is, and for liveshows/<id> the id is
		// ANDed with it. Any other code, count included, throws.
		switch (uriMatcher.match(uri)) {

		case LIVESHOWS:
			count = db.delete(LIVESHOW_TABLE_NAME, selection, selectionArgs);
			break;
		case LIVESHOWS_ID:
			// Segment 0 is the table path and segment 1 is the id; for example, liveshows/42 gives
			// "42".
			String id = uri.getPathSegments().get(1);
			count = db.delete(
					LIVESHOW_TABLE_NAME,
					"_id"
							+ " = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case BOBOMESSAGES:
			count = db.delete(BOBOMESSAGE_TABLE_NAME, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
    
    @Override
    public String getType(Uri uri) {
        // Only the two liveshow URIs have MIME types here; bobomessages and count throw.
        switch (uriMatcher.match(uri))
        {
            case LIVESHOWS:
                return "vnd.android.cursor.dir/vnd.me.bolo.liveshow";
            case LIVESHOWS_ID:   
                return "vnd.android.cursor.item/vnd.me.bolo.liveshow";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);

        }
    }
 
    @Override
    public Uri insert(Uri uri, ContentValues values) {
    	
    	String tablename = "";
        String contentUri = "content://" + AUTHORITY + "/";
        
        // Picks the target table and the base URI that the new row id will be appended to.
        switch(uriMatcher.match(uri)){
            case LIVESHOWS:
            	tablename = LIVESHOW_TABLE_NAME;
            	contentUri += "liveshows";
                break;
            case BOBOMESSAGES:
            	tablename = BOBOMESSAGE_TABLE_NAME;
            	contentUri += "bobomessages";
                break;
            default:
                break;
        }
        
        long rowID = db.insert( tablename, "", values);

        /**
         * If record is added successfully
         */
        if (rowID > 0)
        {
            Uri _uri = ContentUris.withAppendedId(Uri.parse(contentUri), rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }
 
    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        // A false result signals that the provider could not start.
        return (db == null)? false:true;
    }
 
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c;
 
        // Each branch sets the table and filter for the shared qb.query call below. The count
        // branch instead returns its own raw cursor.
        switch (uriMatcher.match(uri)) {
        case LIVESHOWS:
            qb.setTables(LIVESHOW_TABLE_NAME);
            qb.setProjectionMap(LIVESHOW_PROJECTION_MAP);
            break;
        case LIVESHOWS_ID:
            qb.setTables(LIVESHOW_TABLE_NAME);
            // The id condition is added to the WHERE clause and combined with any selection the
            // caller passes.
            qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
            break;
        case BOBOMESSAGES:
        	qb.setTables(BOBOMESSAGE_TABLE_NAME);
        	break;
        case LIVESHOWS_COUNT:
            // booleans are stored as 1/0
            String[] args ={"1"};
            // Yields one row with one column: the number of live-show rows whose notify is true.
            // This cursor gets no notification URI.
            c = db.rawQuery("select count(*) from " + LIVESHOW_TABLE_NAME+ " where " + "notify" + " = ?", args);
            return c;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets a cursor holder learn when a later change notifies this same URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
    	int count = 0;
        // Routes the same way as delete, except that bobomessages rows cannot be updated and fall
        // to the throwing default.
        switch (uriMatcher.match(uri)) {
        case LIVESHOWS:
            count = db.update(LIVESHOW_TABLE_NAME, values, selection, selectionArgs);
            break;
        case LIVESHOWS_ID:
        	count = db.update(
					LIVESHOW_TABLE_NAME,
					values,
					"_id"
							+ " = "
							+ uri.getPathSegments().get(1)
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
        	break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
    
    /**
     * Creates both tables on first open and rebuilds them whenever the stored version differs from
     * DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
 
        @Override
        public void onCreate(SQLiteDatabase db) {
             db.execSQL(CREATE_DB_TABLE);
             db.execSQL(CREATE_BOBOMESSAGE_TABLE);
        }
 
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Upgrading discards all live-show and message rows, and onCreate then recreates both
            // tables empty.
            db.execSQL("DROP TABLE IF EXISTS " +  LIVESHOW_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " +  BOBOMESSAGE_TABLE_NAME);
            onCreate(db);
        }
    }
}
