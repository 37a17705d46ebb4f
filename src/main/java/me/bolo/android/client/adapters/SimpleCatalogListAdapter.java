/*
 * Shows a bucketed list of catalogs as one full-width row per catalog, followed by an optional
 * loading or error footer on the last row. getCount adds one row for the footer when a footer mode
 * is set, and getItemViewType and getView use the same rule to tell the footer from a catalog row.
 * Catalog rows reuse a recycled CatalogShowViewSingle when one is given and bind it to the catalog
 * at that position. All rows share one Glide request builder that is created in the constructor.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CatalogShowViewSingle;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class SimpleCatalogListAdapter extends FinskyListAdapter {

	/**
	 * Built once and shared by every row; it caches the transformed result on disk and cross-fades
	 * images in.
	 */
	private DrawableRequestBuilder<String> mBlurRequest;
    
    public SimpleCatalogListAdapter(Context context, NavigationManager navigationManager,
			BucketedList<?, ?> dataSource) {
		super(context, navigationManager, dataSource);
		mBlurRequest = Glide.with(context).fromString().diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade();
	}

    // 0: catalog row, 1: loading footer, 2: error footer
    private int getBucketedListItemViewType(int position) {
        int numRows = getBucketedListCount();
        FooterMode footerMode = getFooterMode();
        int type;
        // With 10 catalogs and an ERROR footer there are 11 rows, position 10 gives 2, and
        // positions 0 to 9 give 0.
        if ((position != numRows - 1) || (footerMode == FooterMode.NONE)) {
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

    /**
     * Return a {@link CatalogShowViewSingle}.
     */
    private View getPaginatedRow(int position, View convertView, ViewGroup parent) {
        final CatalogShowViewSingle listRow;
        if (convertView != null) {
            listRow = (CatalogShowViewSingle) convertView;
        } else {
            listRow = (CatalogShowViewSingle) inflate(R.layout.catalog_show_single, parent, false);
        }

        // Bind it
        Catalog doc = (Catalog) mBucketedList.getItem(position);
        listRow.setContent(doc, mBlurRequest, mNavigationManager);
        return listRow;
    }

    private int getPaginatedRowIndex(int position) {
        // No rows are prepended, so the row index equals the position.
        return position - getNumPrependedRows();
    }
    
    private int getNumPrependedRows() {
        return 0;
    }

    /**
     * Returns the total count taking into account the prepended rows and footer
     * view.
     */
    private int getBucketedListCount() {
        int bucketsCount = mBucketedList.getCount();
        if (getFooterMode() != FooterMode.NONE) {
            ++bucketsCount;
        }
        return bucketsCount + getNumPrependedRows();
    }

	@Override
	public int getCount() {
		return getBucketedListCount();
	}

	@Override
	public Object getItem(int position) {
		// Reads the bucketed list by the raw position, which matches the row index because no rows
		// are prepended.
		return mBucketedList.getItem(position);
	}

	@Override
	public int getItemViewType(int position) {
		return getBucketedListItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getBucketedListItemViewType(position);
        View resultView;
        switch (type) {
            case 0:
                resultView = getPaginatedRow(
                		getPaginatedRowIndex(position), convertView, parent);
                break;
            case 2:
                resultView = getErrorFooterView(convertView, parent);
                break;
            case 1:
                resultView = getLoadingFooterView(convertView, parent);
                break;
            default:
                throw new IllegalStateException("Unknown type for getView " + type);
        }
        return resultView;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values that getBucketedListItemViewType can return.
		return 3;
	}

	@Override
	public void onDestroyView() {
	}

}
