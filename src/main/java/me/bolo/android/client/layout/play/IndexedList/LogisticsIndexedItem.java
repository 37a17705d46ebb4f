/*
 * A logistics entry whose id is the sort and section key and whose name is the text shown in the
 * list.
 */
package me.bolo.android.client.layout.play.IndexedList;

public class LogisticsIndexedItem implements IndexedItemInterface {
	public String name;
	public String id;
	public LogisticsIndexedItem(String n, String i){
		name = n;
		id = i;
	}
	
	@Override
	public String getItemForIndex() {
		return id;
	}

	@Override
	public String getShowText() {
		return name;
	}

}
