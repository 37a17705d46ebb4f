package me.bolo.android.client.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.android.volley.VolleyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.bolo.android.client.remoting.api.model.City;
import me.bolo.android.client.remoting.api.model.Flag;

/**
 * For check the live show owner whether has publish a new
 * live show, the application will save the information in
 * database which data all provided by content provider
 *
 */
public class BolomeDataBase {

    /**
     * update a record's flag when user read some new live message
     * @param context application context
     * @param id the id in liveshow database
     * @return the state of executing. 1: success, 0: sql error, -1: illegal argument, -500: unknow error
     */
    public static int liveRoomReadMessage(Context context, long id) {    
        // The return code depends only on which exception was caught, not on how many rows were
        // updated. A missing id still returns 1.
        try {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("readmessage", Boolean.valueOf(true));
            // The id is bound as an argument, so the selection text stays fixed.
            String[] args = new String[]{""+id};
            int res = context.getContentResolver().update(BolomeDataProvider.LIVESHOW_CONTENT_URI, values, "_id = ?", args);
            VolleyLog.d("update [%d] return %d", id, res);
        } catch (SQLException e) {
            return 0;
        } catch (IllegalArgumentException e) {
             return -1;
        } catch (Exception e) {
            return -500;
        }
        return 1;
    }
    /**
     * insert a live show record in database when user get a new notification
     * @param context application context
     * @param id the id in liveshow database
     * @return the state of executing. 1: success, 0: sql error, -1: illegal argument, -500: unknow error
     */
    public static int liveRoomInsert(Context context, String merchant_nick, long id, boolean notify) {   
        // The result code follows the same rules as liveRoomReadMessage. An id that already has a
        // row also returns 1.
        try {
            //check whether has saved
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/liveshows/" + id;
            Uri liveshows = Uri.parse(URL);
            Cursor c = context.getContentResolver().query(liveshows, null, null, null, null);
            int count = c.getCount();
            c.close();
            if (count > 0)
                return 1;
            
            ContentValues values = new ContentValues();
            values.put("_id", id);
            // A new row always starts unread.
            values.put("readmessage", Boolean.valueOf(false));
            values.put("notify", Boolean.valueOf(notify));
            values.put("merchant_nick", merchant_nick);
            Uri uri = context.getContentResolver().insert(BolomeDataProvider.LIVESHOW_CONTENT_URI, values);
            VolleyLog.d("insert [%d] return %s", id, uri.toString());
        } catch (SQLException e) {
            VolleyLog.e(Log.getStackTraceString(e));
            return 0;
        } catch (IllegalArgumentException e) {
            VolleyLog.e(Log.getStackTraceString(e));
             return -1;
        } catch (Exception e) {
            VolleyLog.e(Log.getStackTraceString(e));
            return -500;
        }
        return 1;
    }
    
    /**
     * get the cities data from local database
     * @param context
     * @return the cities map, which (P, {C1,C2,...}
     */
    public static Map<String, List<String[]>> getCitiesMap(Context context) {
        
        // Rows are grouped by runs of the same province in column 1. Each entry holds {column 2,
        // column 3}. Grouping relies on rows arriving sorted by province. If a province shows up
        // again after another one, its new list replaces the earlier one in the map. The last
        // province is stored after the loop.
        Map<String, List<String[]>> cities = new HashMap<>();
        
        //Read cursor
        String URL = "content://me.bolo.android.client.config.BolomeReadOnlyProvider/city";
        Cursor c = context.getContentResolver().query(Uri.parse(URL), null, null, null, null);
        String oldP = "";
        List<String[]> city = new ArrayList<>();
        if (c.moveToFirst()) {
            do {{
                String[] buffer = new String[2];
                String p = c.getString(1);
                // The empty starting oldP keeps the first row from storing an empty list.
                if ( !oldP.equalsIgnoreCase(p) && !oldP.isEmpty())  {
                    // A copy is stored because city is cleared and reused for the next province.
                    cities.put(oldP, (List<String[]>)((ArrayList)city).clone());
                    city.clear();
                }
                oldP = p;
                buffer[0] = c.getString(2);
                buffer[1] = c.getString(3);
                city.add(buffer);
            }} while (c.moveToNext());
            cities.put(oldP, city);
        }
        if ( c != null )
            c.close();
        
        return cities;
    }
    
    /**
     * get the logistics data from local database
     * @param context
     * @return the list of different logistics
     */
    public static List<Pair<String, String>> getLogisticsVendors(Context context) {
        
        //Read cursor
        String URL = "content://me.bolo.android.client.config.BolomeReadOnlyProvider/logistics_vendors";
        Cursor c = context.getContentResolver().query(Uri.parse(URL), null, null, null, null);
        List<Pair<String, String>> logistics = new ArrayList<>(); 
        if (c.moveToFirst()) {
            do {{
                // Each pair is column 0 and column 1 of a vendor row, kept in cursor order.
                Pair<String, String> pair = new Pair<>(c.getString(0), c.getString(1));
                logistics.add(pair);
            }} while (c.moveToNext());
        }
        if ( c != null )
            c.close();
        
        return logistics;
    }
    
    /**
     * get the logistics name
     * @param context
     * @param id
     * @return logistics vendor's name, "" if not found
     */
    public static String getLogisticsVendorName(Context context, String id) {
        
        //Read cursor
        String URL = "content://me.bolo.android.client.config.BolomeReadOnlyProvider/logistics_vendors/" + id;
        Cursor c = context.getContentResolver().query(Uri.parse(URL), null, null, null, null);
        String name = "";
        if (c.moveToFirst()) {
            name = c.getString(1);
        }
        if ( c != null )
            c.close();
        
        return name;
    }
    
    /**
     * Fills a City from the first row whose cid matches, reading province, city and cid from
     * columns 1, 2 and 3. With no match, the City is returned as constructed. cid goes into the
     * selection text unquoted.
     */
    public static City obtainDetailedAddress(Context context,String cid) {
    	
    	// city with this id cannot be null
    	City city = new City();
    	String URL = "content://me.bolo.android.client.config.BolomeReadOnlyProvider/city";
        Cursor c = context.getContentResolver().query(Uri.parse(URL), null, "cid=" + cid, null, null);
        if (c.moveToFirst()) {{
            city.city = c.getString(2);
            city.cid = c.getString(3);
            city.province = c.getString(1);
        }}
        if ( c != null )
            c.close();
    	return city;
    }
    
    /**
     * Fills a Flag from the first matching row, reading columns 0 to 2 as id, flag and name. With
     * no match, the Flag is returned as constructed.
     */
    public static Flag obtainDetailedFlag(Context context,String id) {
    	
    	Flag flag = new Flag();
    	String URL = "content://me.bolo.android.client.config.BolomeReadOnlyProvider/flag";
        Cursor c = context.getContentResolver().query(Uri.parse(URL), null, "id=" + id, null, null);
        if (c.moveToFirst()) {{
            flag.id = c.getString(0);
            flag.flag = c.getString(1);
            flag.name = c.getString(2);
        }}
        if ( c != null )
            c.close();
    	return flag;
    }
    
    /**
     * count the number of notify data
     * @param context application context
     * @return the total number of notify record
     */
    public static int countNotifiedLiveShow(Context context) {
        
        // Stays 0 if anything fails. The provider's liveshows/count path counts only rows with
        // notify = 1.
        int c = 0;
        try {
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/liveshows/count";
            Uri liveshows = Uri.parse(URL);
            Cursor cc = context.getContentResolver().query(liveshows, null, null, null, null);
            cc.moveToFirst();
            c = cc.getInt(0);
            cc.close();
        } catch (SQLException e) {
            e.printStackTrace();
            
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }
    
    /**
     * get all the merchants in the notify record database
     * @param context application context
     * @return the data set of merchant nick
     */
    public static Set<String> getNotifiedLiveShowMerchant(Context context) {
        
        // A set, so a merchant with several notified shows appears once. On failure, whatever was
        // collected so far is returned.
        Set<String> merchants = new HashSet<String>();
        
        try {
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/liveshows";
            Uri liveshows = Uri.parse(URL);
            
            // Booleans are stored as 1/0, so "1" selects rows with notify set.
            String[] args = {"1"};
            Cursor c = context.getContentResolver().query(liveshows, null, "notify = ?", args, null);
            if (c.moveToFirst()) {
                do {{
                    // Column 3 is merchant_nick in the LiveShow table layout.
                    String merchant = c.getString(3);
                    merchants.add(merchant);
                }} while (c.moveToNext());
            }
            c.close();
        } catch (SQLException e) {
            VolleyLog.e(Log.getStackTraceString(e));
            
        } catch (IllegalArgumentException e) {
            VolleyLog.e(Log.getStackTraceString(e));
        
        } catch (Exception e) {
            VolleyLog.e(Log.getStackTraceString(e));
        }
        
        return merchants;
    }
    
    /**
     * clear notify record
     * @param context application context
     */
    public static void clearNotifiedLiveShow(Context context) {
        
        // Resets notify on every flagged row. The rows themselves are kept, so liveRoomInsert
        // still treats their ids as saved, and countNotifiedLiveShow drops to 0.
        try {
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/liveshows";  
            Uri liveshows = Uri.parse(URL);
            ContentValues values = new ContentValues();
            values.put("notify", Boolean.valueOf(false));
            
            String[] args = {"1"};
            context.getContentResolver().update(liveshows, values, "notify = ?", args);
        } catch (SQLException e) {
            VolleyLog.e(Log.getStackTraceString(e));
        
        } catch (IllegalArgumentException e) {
            VolleyLog.e(Log.getStackTraceString(e));
          
        } catch (Exception e) {
            VolleyLog.e(Log.getStackTraceString(e));
            
        }
    }
    
    /**
     * get a record is already read the live room
     * @param context application context
     * @param id the id in liveshow database
     * @return the id in server and the read message condition
     */
    public static Pair<String, Integer> getLiveRoomReadMessage(Context context, long id) {    
        // Returns null both when the id has no row and when the query fails. readmessage comes
        // back as an int, 1 meaning read.
        try {
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/liveshows/" + id;
            Uri liveshows = Uri.parse(URL);
            Cursor c = context.getContentResolver().query(liveshows, null, null, null, null);
            
            try {
            if (c.moveToFirst()) {
               return new Pair<String, Integer>(c.getString(c.getColumnIndex("_id")),
                                                c.getInt(c.getColumnIndex("readmessage")));
            }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * query the bobo messages database
     * @param context application content
     * @return all the result database
     */
    public static List<Pair<Long, String>> queryBoboMessage(Context context) {    
        List<Pair<Long, String>> list = new ArrayList<Pair<Long, String>>();
        try {
            String URL = "content://me.bolo.android.client.config.BolomeDataProvider/bobomessages";
            Uri bobomessage = Uri.parse(URL);
            //order by time to insure the message list order
            Cursor c = context.getContentResolver().query(bobomessage, null, null, null, 
                    "timestamp DESC");
            
            if (c.moveToFirst()) {
                do { {
                    Pair<Long, String> pair = new Pair<Long, String>(c.getLong(0), c.getString(1));
                    list.add(pair);
                }} while (c.moveToNext());
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
            
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * insert a bobo message into database
     * @param context application content
     * @param timeStamp the timestamp of a message
     * @param message the message content
     * @return the state of executing. 1: success, 0: sql error, -1: illegal argument, -500: unknow error
     */
    public static int insertBoboMessage(Context context, long timeStamp, String message) {
        // The table has no key, so the same timestamp and message can be inserted more than once.
        try {
            ContentValues values = new ContentValues();
            values.put("timestamp", timeStamp);
            values.put("message", message);
            Uri uri = context.getContentResolver().insert(BolomeDataProvider.BOBO_CONTENT_URI, values);
            VolleyLog.d("insert [%d:%s] %s", timeStamp, message, uri.toString());
        } catch (SQLException e) {
            VolleyLog.e(Log.getStackTraceString(e));
            return 0;
        } catch (IllegalArgumentException e) {
            VolleyLog.e(Log.getStackTraceString(e));
             return -1;
        } catch (Exception e) {
            VolleyLog.e(Log.getStackTraceString(e));
            return -500;
        }
        return 1;
    }
}
