/*
 * Shows indexed items in a list sorted by their index key, with a section title above the first
 * row of each section. The constructor sorts the items and builds an IndexedSectionIndexer from
 * that same sorted list, so adapter positions and indexer positions agree. For each row, getView
 * asks the indexer whether to show the header and then fills in the name text. Search mode hides
 * every header.
 */
package me.bolo.android.client.layout.play.indexed;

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
	
	public IndexedListAdapter(Context _context, int _resource, List<IndexedItemInterface> _items ) {
		 super(_context, _resource, _items);
		 resource = _resource;
		 // Sorts the caller's list in place. This must happen before the indexer is built from
		 // that list.
		 Collections.sort(_items, new IndexedItemComparator());
		 setIndexer(new IndexedSectionIndexer(_items));
	}
	
	/**
	 * Returns the RelativeLayout
	 */
	public RelativeLayout getSectionTextView(View rowView) {
		RelativeLayout sectionTextView = (RelativeLayout) rowView.findViewById(R.id.sectionTextView);
		return sectionTextView;
	}
	
	/**
	 * 在分组的第一项顶部显示分组标题
	 */
	public void showSectionViewIfFirstItem(View rowView, IndexedItemInterface item, int position) {
		RelativeLayout sectionTextView = getSectionTextView(rowView);
		// Search mode takes priority over section starts, so no header shows even on a section's
		// first row.
		if(inSearchMode) {
			sectionTextView.setVisibility(View.GONE);
		} else if(indexer.isFirstItemInSection(position)) {
			// get the section title and set it
			String sectionTitle = indexer.getSectionTitle(item.getItemForIndex());
			TextView sectionTitleTextView = (TextView) rowView.findViewById(R.id.sectionTitle);
			sectionTitleTextView.setText(sectionTitle);

			sectionTextView.setVisibility(View.VISIBLE);
		} else {
			sectionTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示条目文字
	 */
	public void populateDataForRow(View parentView, IndexedItemInterface item, int position) {
		// Fill in the name as the text
		TextView nameView = (TextView) parentView.findViewById(R.id.infoRowContainer).findViewById(R.id.nameView);
		nameView.setText(item.getShowText());
	}
	
	/**
	 * Overriden to add a section title above categories 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexedItemInterface item = getItem(position);
		ViewGroup parentView;
		
		if(convertView == null) {
			// New rows wrap the inflated layout in a LinearLayout, and reused rows are cast back
			// to LinearLayout. A convertView must therefore come from this adapter.
			parentView = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(inflater);
			vi.inflate(resource, parentView, true);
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
	 * Nothing is refreshed here; rows pick up the new mode the next time they are bound.
	 */
	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	public IndexedSectionIndexer getIndexer() {
		return indexer;
	}

	/**
	 * Outside search mode, getView consults the indexer for every row, so it must not be null
	 * then.
	 */
	public void setIndexer(IndexedSectionIndexer indexer) {
		this.indexer = indexer;
	}
	
}
