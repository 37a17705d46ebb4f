/*
 * Contract for list items: a string key used for sorting and sectioning, plus the text to display.
 */
package me.bolo.android.client.layout.play.IndexedList;

public interface IndexedItemInterface {
	public String getItemForIndex();
	public String getShowText();
}
