package me.bolo.android.client.layout.play.indexed;

/**
 * An item that can be sorted and grouped by a string key.
 */
public interface IndexedItemInterface {
	/**
	 * Get the item to index against
	 */
	public String getItemForIndex();
	
	/**
	 * Any text to show for this item
	 */
	public String getShowText();
}
