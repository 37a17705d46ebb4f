package com.qiyukf.unicorn.api;

/**
 * Stands in for the Qiyu customer-service SDK's consult source: the page a chat is opened from
 * (its uri and title), custom text the staff see and the staff group that answers. It only holds
 * them.
 */
public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public long groupId;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
