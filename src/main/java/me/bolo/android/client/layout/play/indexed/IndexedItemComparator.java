package me.bolo.android.client.layout.play.indexed;

import java.util.Comparator;

public class IndexedItemComparator implements Comparator<IndexedItemInterface>{

	@Override
	public int compare(IndexedItemInterface lhs, IndexedItemInterface rhs) {
		// If either key is null, the left item sorts first.
		if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}
		return -1;
	}
	
}
