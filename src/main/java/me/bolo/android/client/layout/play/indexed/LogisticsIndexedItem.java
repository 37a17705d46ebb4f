/*
 * An item whose id is the index key and whose name is the display text, so rows sort and group by
 * id while showing the name.
 */
package me.bolo.android.client.layout.play.indexed;

public class LogisticsIndexedItem implements IndexedItemInterface {
	public String name;
	public String id;
	
	public LogisticsIndexedItem(String _name, String _id) {
		this.name = _name;
		this.id = _id;
	}
	
	@Override
	public String getItemForIndex(){
		return id;
	}
	
	@Override
	public String getShowText() {
		return name;
	}
}
