/*
 * Data holder grouping a list of documents under a key and title.
 */
package me.bolo.android.client.model;

import java.util.List;

public class Bucket {
    public String key;
    public String title;
    public String category;
    public String icon;
    public List<Document> documents;
}
