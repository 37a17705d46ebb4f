/*
 * Describes one live-subject search entry; LiveSubjectCellModel compares cType with LIVE to choose
 * the entry's icon.
 */
package me.bolo.android.client.model.serach;

public class LiveSubject {

    public static final String LIVE = "liveshow";
    public static final String SUBJECT = "subject";
    public static final String ARTICLE = "article";

    public String id;
    public String title;
    public String cover;
    public String icon;
    public String cType;
    public String link;
    public String target;

}
