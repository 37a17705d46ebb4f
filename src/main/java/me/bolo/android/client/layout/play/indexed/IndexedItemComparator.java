/*
 * Orders indexed items by the string each returns for indexing, so lists and section indexers see
 * keys in ascending order.
 */
package me.bolo.android.client.layout.play.indexed;

import java.util.Comparator;

public class IndexedItemComparator implements Comparator<IndexedItemInterface>{

	@Override
	public int compare(IndexedItemInterface lhs, IndexedItemInterface rhs) {
		// Null keys sort before non-null keys.
		if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
			// This is plain String.compareTo, which is case-sensitive and compares by character
			// code, so "Z" sorts before "a".
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}
		if(lhs.getItemForIndex() == null && rhs.getItemForIndex() == null) {
			return 0;
		}
		return lhs.getItemForIndex() == null ? -1 : 1;
	}
	
}
