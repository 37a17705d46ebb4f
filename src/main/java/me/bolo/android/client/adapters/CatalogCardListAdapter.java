/*
 * Shows a paged list as one row of mini catalog cards per loaded page (bucket), plus one optional
 * footer row for the loading or error state. syncItemEntries keeps mItems holding one ItemEntry
 * per bucket index and only appends buckets added since the last call. It runs from the
 * constructor and from onDataChanged. getView maps a position to its entry, and getGenericCluster
 * then reads that bucket's BlockResponse block. bindCluster hands up to the cluster's tile count
 * of that block's catalogs to a PlayCardClusterView, and all clusters share one PlayCardHeap.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyLog;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.layout.play.PlayCardClusterMetadata;
import me.bolo.android.client.layout.play.PlayCardClusterView;
import me.bolo.android.client.layout.play.PlayCardHeap;
import me.bolo.android.client.layout.play.PlayCardMiniClusterRepository;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Block;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.BlockResponse;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class CatalogCardListAdapter extends FinskyListAdapter {

    /**
     * A single heap passed to every cluster's createContent, so all rows draw their cards from the
     * same object.
     */
    private final PlayCardHeap mCardHeap;
    /**
     * One entry per bucket, created with equal start and end indexes; its size, not the item
     * count, decides how many cluster rows exist.
     */
    private ArrayList<ItemEntry> mItems;
    private OnCatalogListener mListener;

	public CatalogCardListAdapter(Context context, NavigationManager navigationManager,
			BucketedList<?, ?> dataSource, OnCatalogListener listener) {
		super(context, navigationManager, dataSource);
		mItems = new ArrayList<ItemEntry>();
		mListener = listener;
		mCardHeap = new PlayCardHeap();
		syncItemEntries();
	}
	
    private void bindCluster(int bucketIndex, Block clusterDoc,
            PlayCardClusterMetadata clusterMetadata,
            PlayCardClusterView cluster) {
    	
        List<Catalog> clusterDocs = new ArrayList<>();
        // The cluster never gets more cards than its layout has tiles, or than the block has
        // catalogs: 7 catalogs with a 4-tile layout gives 4 cards.
        int maxNumChildren = Math.min(clusterDoc.catalogs.size(), clusterMetadata.getTileCount());
        for (int i = 0; i < maxNumChildren; ++i) {
        	int index = mBucketedList.getPageCount() * bucketIndex + i;
        	mBucketedList.getItem(index);
            // The bound cards come from the block's own catalog list, in order, not from the value
            // returned by mBucketedList.getItem.
            Catalog catalogDoc = clusterDoc.catalogs.get(i);
            clusterDocs.add(catalogDoc);
        }
        
        cluster.setMetadata(clusterMetadata, clusterDocs);
        cluster.createContent(mCardHeap, mListener);
        cluster.hideHeader();
    }
    
    /**
     * The layout is picked by how many catalogs the block has, always with the mini card type.
     */
    private PlayCardClusterMetadata getGenericClusterMetadata(int docsSize) {
        final int cardType = PlayCardClusterMetadata.CARD_MINI;
        return
        		PlayCardMiniClusterRepository.getMetadata(docsSize, cardType);
    }

    /**
     * Reuses the recycled view when one is given and otherwise inflates a new cluster without
     * attaching it, since the list attaches it.
     */
    private View getGenericCluster(int categoryIndex, View cluster, ViewGroup parent) {
    	PlayCardClusterView clusterCasted;
    	clusterCasted = (cluster == null)
                ? (PlayCardClusterView) mLayoutInflater.inflate(
                		R.layout.play_card_cluster,
                        parent,
                        false)
                : (PlayCardClusterView) cluster;
    	
    	// categoryIndex is a bucket index, so it selects the page's block directly.
    	Block clusterDoc = ((BlockResponse) mBucketedList.getBucketList().get(categoryIndex)).block;
    	// Metadata is sized by the full catalog count, and bindCluster then caps the cards at the
    	// tile count.
    	PlayCardClusterMetadata clusterMetadata =
                getGenericClusterMetadata(clusterDoc.catalogs.size());
    			
    	bindCluster(categoryIndex, clusterDoc, clusterMetadata, clusterCasted);
		return clusterCasted;
    }

    /**
     * Returns the total count taking into account the prepended rows and footer
     * view.
     */
    private int getBaseCount() {
        // With 3 bucket entries and a loading or error footer this gives 3 + 1 + 0 = 4 rows.
        int bucketsCount = mItems.size();
        if (getFooterMode() != FooterMode.NONE) {
            ++bucketsCount;
        }
        return bucketsCount + getBasePrependedRowsCount();
    }

    /**
     * Returns the number of rows that are prepended before the bucketed list.
     */
    private int getBasePrependedRowsCount() {
        return 0;
    }

	/**
	 * Closes the previous last entry just before a new one starts at newEntryFirstIndex, but only
	 * when that entry is a loose item row; its end becomes newEntryFirstIndex - 1.
	 */
	private void endLastEntry(List<ItemEntry> entryList, int newEntryFirstIndex)
    {
        int entryCount = mItems.size();
        if (entryCount > 0)
        {
            ItemEntry lastItem = mItems.get(entryCount - 1);
            if (lastItem.mIsLooseItemRow)
                lastItem.mTrueEndIndex = newEntryFirstIndex - 1;
        }
    }
    
    private void syncItemEntries() {
        int len = mBucketedList.getBucketCount();
        int newEnd = 0;
        if (mItems.size() > 0)
        {
            // Resumes one past the last recorded end, so if entries cover buckets 0 to 2 the loop
            // starts at 3 and earlier entries are kept.
            newEnd = mItems.get(mItems.size() - 1).mTrueEndIndex + 1;
        }
        for (int newStart = newEnd; newStart < len; ++newStart)
        {
            int item = newStart;
            // An empty list discards every entry and stops, so the adapter shows no cluster rows
            // until the next sync rebuilds them from bucket 0.
            if (mBucketedList.getCount() == 0)
            {
                VolleyLog.d("Loaded null doc, forcing a hard reload of list data.");
                mItems.clear();
                return;
            }
            endLastEntry(mItems, item);
            mItems.add(new ItemEntry(item, item, false));
        }

        // Once the loop ends, the last entry is closed against the bucket count.
        if (len > 0)
            endLastEntry(mItems, mBucketedList.getBucketCount());
    }
    
    // 0: cluster row, 1: loading footer, 2: error footer
    private int getCardListAdapterViewType(int position) {
        int baseCount = getBaseCount();
        FooterMode footerMode = getFooterMode();
        int type;
        // Only the last row can be a footer, and only when a footer mode is set: with a base count
        // of 4 and LOADING, position 3 gives 1 and positions 0 to 2 give 0.
        if ((position != baseCount - 1) || (footerMode == FooterMode.NONE)) {
            type = 0;
        } else if (footerMode == FooterMode.LOADING) {
            type = 1;
        } else if (footerMode == FooterMode.ERROR) {
            type = 2;
        } else {
            // Reached only for a footer mode other than NONE, LOADING or ERROR.
            throw new IllegalStateException("No footer or item at row " + position);
        }
        return type;
    }

	@Override
	public int getCount() {
		return getBaseCount();
	}

	@Override
	public Object getItem(int position) {
		// Indexes mItems by the raw position, which matches the entry index because no rows are
		// prepended.
		return mItems.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return this.getCardListAdapterViewType(position);
	}

	@Override
	public View getView(int position, View cluster, ViewGroup parent) {
		int type = getCardListAdapterViewType(position);
        int firstPrependedRows = getBasePrependedRowsCount();
        // For the footer row localPos equals mItems.size(), so item stays null, and only type 0
        // reads it.
        int localPos = position - firstPrependedRows;
        ItemEntry item = null;
        if (localPos < mItems.size() && localPos >= 0)
            item = mItems.get(localPos);
        View resultView = null;
        switch (type) {
        case 0:
            // The entry's start index is its bucket index, which picks the page's block.
            resultView = getGenericCluster(item.mTrueStartIndex, cluster, parent);
            break;
        case 2:
            resultView = getErrorFooterView(cluster, parent);
            break;
        case 1:
            resultView = getLoadingFooterView(cluster, parent);
            break;
        default:
            throw new IllegalStateException("Unknown type for getView " + type);
        }
        return resultView;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values that getCardListAdapterViewType can return.
		return 3;
	}

	@Override
	public void onDestroyView() {
	}
	
	@Override
    public void onDataChanged() {
        // The entries are synced before the superclass is notified, so getCount already includes
        // the new buckets.
        syncItemEntries();
        super.onDataChanged();
    }
}
