/*
 * Catalog data shown in a subject: string prices, currency symbol, picture urls, name, id,
 * highlights and a video with url and poster.
 */
package me.bolo.android.client.model.home;

import java.util.List;

public class SubjectDetailCatalog {
	public String price;
    public String raw_price;
    public String currencySymbol;
    public List<String> picture_urls;
    public String name;
    public Video video;
    public String id;
    public String highlights;

    public class Video{
    	public String url;
    	public String poster;
    }
}
