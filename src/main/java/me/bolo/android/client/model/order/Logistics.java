/*
 * Holds one shipment's carrier tracking: carrier names, the waybill number, and the shipping time
 * in Unix seconds. Domestic messages are in kuaidiMessage and international ones in
 * kuaidiInterMessage.
 */
package me.bolo.android.client.model.order;

import java.util.ArrayList;

/**
 * A parcel's carrier tracking: carrier names, waybill number, the domestic and international
 * messages; createDate is when it shipped, in Unix seconds.
 */
public class Logistics {
    public String postNo;
    public String postTypeStr;
    public String postTypeCnStr;
    public String postTypeInterStr;
    public String postTypeInterNoticeStr;
    public long createDate;
    public ArrayList<LogisticsMessage> kuaidiMessage;
    public ArrayList<LogisticsMessage> kuaidiInterMessage;
}
