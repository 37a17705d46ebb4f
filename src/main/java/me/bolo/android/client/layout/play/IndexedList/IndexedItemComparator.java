package me.bolo.android.client.layout.play.IndexedList;

import java.util.Comparator;

/**
 * Sorts by index key in String natural order, which is case-sensitive, so uppercase keys come
 * before lowercase ones.
 */
public class IndexedItemComparator implements Comparator<IndexedItemInterface>{

	
	@Override
	public int compare(IndexedItemInterface lhs, IndexedItemInterface rhs) {
	  //return -1 if either index key is missing.
    if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null) {
      return -1;
    }
		return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
	}

}
