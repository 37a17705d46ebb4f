/*
 * Orders indexed items by their string index key and treats two null keys as equal.
 */
package me.bolo.android.client.layout.play.IndexedList;

import java.util.Comparator;

public class IndexedItemComparator implements Comparator<IndexedItemInterface>{

	
	@Override
	public int compare(IndexedItemInterface lhs, IndexedItemInterface rhs) {
	  //items with a missing index key sort first.
    if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null) {
      if (lhs.getItemForIndex() == rhs.getItemForIndex()) {
        return 0;
      }
      return lhs.getItemForIndex() == null ? -1 : 1;
    }
		// String compareTo is case-sensitive and character-based, so "10" sorts before "9".
		return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
	}

}
