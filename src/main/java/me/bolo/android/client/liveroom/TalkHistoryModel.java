/*
 * Talk history whose entries carry user, content and a time string that createDanMuMap parses as a
 * number.
 */
package me.bolo.android.client.liveroom;

import java.util.ArrayList;

public class TalkHistoryModel {
    public ArrayList<InternalClass> internalClasses = new ArrayList<>();
    public String startDate;

    public static class InternalClass {
        public String userID;
        public String userName;
        public String content;
        public String time;
    }
}
