/*
 * Exercises BolomeDataBase and the content providers directly, with no backend. It covers the
 * read-only store's cities, flags and logistics vendors, and the app store's live-show
 * notifications, read counts and messages. Reads go both through BolomeDataBase helpers and
 * through raw ContentResolver queries on the provider uris.
 */
package me.bolo.android.client.config;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void readOnlyStoreAnswersCitiesFlagsAndVendors() {
        // Every province of the store, the last one too, with its cities {city, cid}.
        Map<String, List<String[]>> cities = BolomeDataBase.getCitiesMap(mContext);
        assertEquals(new HashSet<>(Arrays.asList("北京", "上海", "广东", "浙江", "香港", "新疆")), cities.keySet());
        assertEquals(3, cities.get("北京").size());
        // Index 1 of a city entry is its cid, here 650100 for the first city of 新疆.
        assertEquals("650100", cities.get("新疆").get(0)[1]);

        // Lookups by code: 440300 gives 深圳, flag 2 gives 日本, and vendor 2 gives 圆通速递 out of three
        // vendors.
        assertEquals("深圳", BolomeDataBase.obtainDetailedAddress(mContext, "440300").city);
        assertEquals("日本", BolomeDataBase.obtainDetailedFlag(mContext, "2").name);
        assertEquals(3, BolomeDataBase.getLogisticsVendors(mContext).size());
        assertEquals("圆通速递", BolomeDataBase.getLogisticsVendorName(mContext, "2"));
        Cursor city = mContext.getContentResolver().query(
                Uri.parse("content://" + BolomeReadOnlyProvider.AUTHORITY + "/city/7"), null, null, null, null);
        city.moveToFirst();
        // Column 2 of row 7 of the city table holds the same city name, read through the provider
        // uri rather than the helper.
        assertEquals("深圳", city.getString(2));
        city.close();
    }

    @Test
    public void appStoreKeepsLiveShowsAndMessages() {
        assertEquals(1, BolomeDataBase.liveRoomInsert(mContext, "shop", 42, true));
        // Inserting the same shop and room twice returns 1 both times, and the count below shows
        // only one notified show is kept.
        assertEquals(1, BolomeDataBase.liveRoomInsert(mContext, "shop", 42, true));
        assertEquals(1, BolomeDataBase.countNotifiedLiveShow(mContext));
        assertEquals(new HashSet<>(Arrays.asList("shop")), BolomeDataBase.getNotifiedLiveShowMerchant(mContext));
        // The pair's second value is the read-message count for room 42. It starts at 0 and
        // liveRoomReadMessage raises it to 1.
        assertEquals(Integer.valueOf(0), BolomeDataBase.getLiveRoomReadMessage(mContext, 42).second);
        BolomeDataBase.liveRoomReadMessage(mContext, 42);
        assertEquals(Integer.valueOf(1), BolomeDataBase.getLiveRoomReadMessage(mContext, 42).second);
        BolomeDataBase.clearNotifiedLiveShow(mContext);
        assertEquals(0, BolomeDataBase.countNotifiedLiveShow(mContext));

        BolomeDataBase.insertBoboMessage(mContext, 1L, "first");
        BolomeDataBase.insertBoboMessage(mContext, 2L, "second");
        // The message inserted with 2L comes first in the query result.
        assertEquals("second", BolomeDataBase.queryBoboMessage(mContext).get(0).second);

        // The search-suggestion uri is queried with an empty selection argument and only has to
        // return a cursor.
        assertNotNull(mContext.getContentResolver().query(Uri.parse("content://me.bolo.android.client/"
                + "search_suggest_query"), null, null, new String[]{""}, null));
    }
}
