/*
 * One subject page: the subject, its neighbouring subjects and its catalogs.
 */
package me.bolo.android.client.model.home;

import java.util.List;

public class SubjectDetail {
	public Subject subject;
	public Subject pre_subject;
	public Subject next_subject;
	public List<SubjectDetailCatalog> catalogs;
}
