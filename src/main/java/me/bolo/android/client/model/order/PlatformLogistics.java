/*
 * Holds one platform delivery record. The text it shows prefers logisticsShowInfo over
 * logisticsInfo.
 */
package me.bolo.android.client.model.order;

import android.text.TextUtils;

/**
 * A record the platform keeps on an order's delivery. createDate is in Unix seconds, 0 when only
 * formattedDate is given. logisticsShowInfo, when set, is shown instead of logisticsInfo.
 * platformIndex is the record's row in a list.
 */
public class PlatformLogistics {
    public String logisticsInfo;
    public String logisticsShowInfo;
    public long createDate;
    public String formattedDate;
    public String h5Html;
    public int platformIndex;

    /**
     * The text to show: logisticsShowInfo, or logisticsInfo when that is empty.
     */
    public String getLogisticsInfo() {
        // TextUtils.isEmpty treats null and "" the same, so either falls back. For example,
        // logisticsShowInfo "" with logisticsInfo "Sent" returns "Sent".
        return TextUtils.isEmpty(logisticsShowInfo) ? logisticsInfo : logisticsShowInfo;
    }
}
