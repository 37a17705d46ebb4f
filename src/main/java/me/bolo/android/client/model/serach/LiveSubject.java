package me.bolo.android.client.model.serach;

/**
 * A live show, subject or article found by a search. cType is one of LIVE, SUBJECT or ARTICLE;
 * link opens it.
 */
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
