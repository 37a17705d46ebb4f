/*
 * An ArrayAdapter for keyed items that sorts them by key and shows a section header above the
 * first row of each section. Sections come from an IndexedSectionIndexer built over the sorted
 * list. In search mode every header is hidden.
 */
package me.bolo.android.client.layout.play.IndexedList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import me.bolo.android.client.R;

public class IndexedListAdapter extends ArrayAdapter<IndexedItemInterface> {

  private int resource;
  private boolean inSearchMode = false;
  private IndexedSectionIndexer indexer = null;

  public IndexedListAdapter(Context _context, int _resource, List<IndexedItemInterface> _items) {
    super(_context, _resource, _items);
    resource = _resource;

    // super already holds this same list object, so sorting it in place also reorders the
    // adapter's items and the caller's list. Building the indexer afterwards keeps its positions
    // in line with the adapter's positions.
    Collections.sort(_items, new IndexedItemComparator());  //Let's sort the list

    setIndexer(new IndexedSectionIndexer(_items));
  }

  public RelativeLayout getSectionTextView(View rowView) {
    RelativeLayout sectionTextView = (RelativeLayout) rowView.findViewById(R.id.sectionTextView);
    return sectionTextView;
  }

  /**
   * The header visibility is set on every call because rows are recycled. Without the GONE
   * branches, a reused row would keep the header from its previous position.
   */
  public void showSectionViewIfFirstItem(View rowView, IndexedItemInterface item, int position) {
    RelativeLayout sectionTextView = getSectionTextView(rowView);
    if (isInSearchMode()) {
      sectionTextView.setVisibility(View.GONE);
    } else {
      if (indexer.isFirstItemInSection(position)) {
        // The header title is derived from this item's own key, and the indexer maps it to its
        // section.
        String sectionTitle = indexer.getSectionTitle(item.getItemForIndex());
        TextView sectionTitleTextView = (TextView) rowView.findViewById(R.id.sectionTitle);
        sectionTitleTextView.setText(sectionTitle);
        sectionTextView.setVisibility(View.VISIBLE);
      } else {
        sectionTextView.setVisibility(View.GONE);
      }
    }
  }

  public void populateDataForRow(View parentView, IndexedItemInterface item, int position) {
    View infoRowContainer = parentView.findViewById(R.id.infoRowContainer);
    TextView nameView = (TextView) infoRowContainer.findViewById(R.id.nameView);

    nameView.setText(item.getShowText());
  }

  /**
   * New rows are a LinearLayout wrapping the inflated resource. A convertView is cast back to
   * LinearLayout, so the list must only pass in rows that this adapter created.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View parentView;
    IndexedItemInterface item = getItem(position);
    if (convertView == null) {
      parentView = new LinearLayout(getContext());
      String inflater = Context.LAYOUT_INFLATER_SERVICE;
      LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
      vi.inflate(resource, (ViewGroup) parentView, true);
    } else {
      parentView = (LinearLayout) convertView;
    }
    showSectionViewIfFirstItem(parentView, item, position);
    populateDataForRow(parentView, item, position);
    return parentView;
  }

  public boolean isInSearchMode() {
    return inSearchMode;
  }

  /**
   * Only affects headers drawn after the change. Rows already on screen update when the list calls
   * getView again.
   */
  public void setInSearchMode(boolean inSearchMode) {
    this.inSearchMode = inSearchMode;
  }

  public IndexedSectionIndexer getIndexer() {
    return indexer;
  }

  public void setIndexer(IndexedSectionIndexer indexer) {
    this.indexer = indexer;
  }
}
