/*
 * Gives each item's index key a one-character section title and finds where a new section starts.
 * The result is right only when the list is sorted, because each item is compared with the item
 * just before it.
 */
package me.bolo.android.client.layout.play.IndexedList;

import java.util.List;

/**
 * Groups the sorted items of an IndexedListAdapter into sections by the first character of their
 * index key; a missing key falls into the "#" section.
 */
public class IndexedSectionIndexer {

  /**
   * Read on every call and never copied, so later changes to the list show up at once.
   */
  private final List<IndexedItemInterface> items;

  public IndexedSectionIndexer(List<IndexedItemInterface> items) {
    this.items = items;
  }

  public String getSectionTitle(String indexKey) {
    if (indexKey == null || indexKey.length() == 0) {
      return "#";
    }
    // Takes only the first UTF-16 char and uppercases it in the default locale, so "apple" becomes
    // "A".
    return indexKey.substring(0, 1).toUpperCase();
  }

  public boolean isFirstItemInSection(int position) {
    // The first row always starts a section, even when the list has only one item.
    if (position == 0) {
      return true;
    }
    String title = getSectionTitle(items.get(position).getItemForIndex());
    // For the keys "b", "Banana" and "c", positions 0 and 2 start a section and position 1 does
    // not.
    return !title.equals(getSectionTitle(items.get(position - 1).getItemForIndex()));
  }
}
