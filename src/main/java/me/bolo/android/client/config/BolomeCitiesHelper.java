/*
 * Builds a readable address from a province and a city. It picks one of four format resources:
 * municipality, special administrative region, autonomous region, or the general one. Province and
 * city are then formatted into that resource.
 */
package me.bolo.android.client.config;

import android.content.Context;

import me.bolo.android.client.R;

public class BolomeCitiesHelper {
    
    final private static String[] DELEGATED = {"北京", "上海", "天津","重庆"};
    final private static String[] SPCIAL = {"香港", "澳门"};
    final private static String[] ODDS = {"新疆维吾尔族", "西藏", "广西壮族", "宁夏回族","内蒙古"};
    
    
    public static String makeFullAddressDetail(Context context, String city, String province) {
        
        String add = context.getString(R.string.region_address_all);
        boolean fetch = false;
        
        // judgment province or municipality directly under the central
        for (String s : DELEGATED) {
            if (province.equalsIgnoreCase(s)) {
                add = context.getString(R.string.region_address_delegated);
                fetch = true;
                break;
            }
        }
        
        if ( !fetch ) {
            // judgment SAR
            for (String s : SPCIAL) {
                if (province.equalsIgnoreCase(s)) {
                    add = context.getString(R.string.region_address_spcial);
                    fetch = true;
                    break;
                }
            }
        }
        
        // This check runs only when neither earlier list matched. Because nothing follows it,
        // fetch is left unset here.
        if ( !fetch ) {
            // judgment minority regions
            for (String s : ODDS) {
                // Only the first two characters are compared, so a name with a shorter or
                // different suffix still matches, and the full list entry then replaces province
                // in the output.
                if ( province.substring(0, 2).equalsIgnoreCase(s.substring(0, 2)) ) {
                    add = context.getString(R.string.region_address_odd);
                    province = s;
                    break;
                }
            }
        }
        
        // The chosen format receives province as its first argument and city as its second.
        return String.format(add, province, city);
    }
}
