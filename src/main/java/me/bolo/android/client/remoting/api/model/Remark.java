package me.bolo.android.client.remoting.api.model;

import java.util.List;

/**
 * Remark with id, author id, title, content and timestamp; mSellerRemarks nests further Remark
 * objects.
 */
public class Remark {
	public String id;
	public String userId;
	public String title;
	public String content;
	public String timestamp;
	public List<Remark> mSellerRemarks;
}
