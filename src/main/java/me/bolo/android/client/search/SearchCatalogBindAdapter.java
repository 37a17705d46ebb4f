/*
 * Shows search results as a RecyclerView list: a tag strip (or an empty placeholder), a
 * sort/filter bar, one row per catalog item, and a final footer row. The list's length and row
 * kinds all come from the shared CatalogList, and its count always gets three extra rows.
 * getItemViewType chooses a kind for each position, onCreateViewHolder inflates a matching holder,
 * and onBindViewHolder fills it. Clicks go out through the OnSearchCatalogClickListener and the
 * SearchFragment.SearchListener, and each listener is checked for null when the click happens.
 * unBind and onDestroy clear those references.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.ga.GaMeasureHelper;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.SearchCatalogFilterLayoutBinding;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.view.SearchTagView;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class SearchCatalogBindAdapter extends BindingRecyclerAdapter {
	/**
	 * View-type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder; each row
	 * kind needs its own distinct value.
	 */
	public static final int VIEW_TYPE_CATALOG = 3;
	public static final int VIEW_TYPE_LOADING = 4;
	public static final int VIEW_TYPE_ERROR = 5;
	public static final int VIEW_TYPE_NONE = 6;
	public static final int VIEW_TYPE_TAG = 7;
    public static final int VIEW_TYPE_ORDERBY = 8;
    public static final int EMPTY_TAG_VIEW = 9;
    public static final int VIEW_TYPE_EMPTY = 10;
	private OnSearchCatalogClickListener mClickListener;
    private SearchFragment.SearchListener mSearchListener;
    private  SearchModelManager mSearchModelManager;

    /**
     * Only writes the inherited field; getItemCount here uses getBaseCount and ignores this value.
     */
    public void setHeaderCount(int count) {
        mHeaderCount = count;
    }

    public void setFooterCount(int count) {
        mFooterCount = count;
    }

    public void setSearchListener(SearchFragment.SearchListener searchListener) {
        this.mSearchListener = searchListener;
    }

    /**
     * The cast holds because the constructor only accepts a CatalogList.
     */
    private CatalogList getCatalogList() {
        return (CatalogList) mBucketedList;
    }
    public  void setSearchModelManager(SearchModelManager manager) {
        mSearchModelManager = manager;
    }
	public SearchCatalogBindAdapter(Context context, NavigationManager navigationManager, CatalogList
        bucketedList, OnSearchCatalogClickListener clickListener, SearchModelManager searchModelManager) {
		super(context, navigationManager, bucketedList);
		mClickListener = clickListener;
        mSearchModelManager = searchModelManager;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Drops the listeners and the model manager; after this, clicks on existing rows do nothing,
     * because each handler checks for null first.
     */
    public void unBind() {
        mClickListener = null;
        mSearchListener = null;
        mSearchModelManager = null;
    }
    @Override
    public void onDestroyView() {
        unBind();
    }
	protected LayoutInflater mInflater;

	/**
	 * Item rows plus three fixed rows: the tag row, the order-by row and the footer; for 5 items
	 * this gives 8.
	 */
	private int getBaseCount() {
        return mBucketedList.getCount() + 1 + 1 + 1 ;
    }

	/**
	 * @param row
	 * @return the index in the paginated list for the given row, skipping the
	 * tag row and the order-by row.
	 */
	private int getPaginatedRowIndex(int row) {
        // Catalog rows start at position 2, so position 4 maps to item 2.
        return row - 1 - 1 ;
    }

	public boolean hasTag() {
        return getCatalogList().tags != null && !getCatalogList().tags.isEmpty();
    }
	/**
	 * Position 0 shows tags or a placeholder, and position 1 is always the sort bar. With no items
	 * the count is 3, so position 2 is also the footer row; it is caught here and shown as the
	 * empty view instead. Otherwise the last position (count + 2) shows the footer for the current
	 * footer mode, and everything between is a catalog row.
	 */
	private int getRecyclerListItemViewType(int index) {
		if (index == 0) {
            return hasTag() ? VIEW_TYPE_TAG: EMPTY_TAG_VIEW;
        } else if (index == 1) {
			return VIEW_TYPE_ORDERBY;
		} else if (index == 2 && mBucketedList.getCount() == 0) {
            return VIEW_TYPE_EMPTY;
        }

		int footerRow = getBaseCount() - 1;
		PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
		if (index == footerRow) {
			switch (footerMode) {
			case LOADING:
				return VIEW_TYPE_LOADING;
			case ERROR:
				return VIEW_TYPE_ERROR;
			case NONE:
				return VIEW_TYPE_NONE;
			default:
				// Any footer mode other than the three handled ones has no view type, so it fails
				// loudly here.
				throw new IllegalStateException("No footer or item at row " + index);
			}
		}
        return VIEW_TYPE_CATALOG;
	}

	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return getBaseCount();
	}

	@Override
	protected String getLastRequestError() {
		// Turns the list's last network error into a message string for the error footer.
		return ErrorStrings.get(mContext, mBucketedList.getVolleyError());
	}

	@Override
	protected boolean isMoreDataAvailable() {
		return mBucketedList.isMoreAvailable();
	}

	@Override
	protected void retryLoadingItems() {
		mBucketedList.retryLoadItems();
	}

	/**
	 * Anonymous ViewHolder subclasses are used because RecyclerView.ViewHolder is abstract; those
	 * rows need no fields of their own.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case VIEW_TYPE_CATALOG:
			return new RecCatalogViewHolder(mInflater.inflate(R.layout.catalog_binding_single,
                    parent, false));
		case VIEW_TYPE_TAG:
			return new RecyclerView.ViewHolder(new SearchTagView(mContext)) {
			};
        case VIEW_TYPE_ORDERBY:
                return new HeadFilterViewHolder(mInflater.inflate(R.layout.search_catalog_filter_layout, parent, false));
        case EMPTY_TAG_VIEW:
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.empty_tag, parent, false)){};
		case VIEW_TYPE_LOADING:
			return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.loading_footer, parent, false)){};
		case VIEW_TYPE_ERROR:
			return new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mInflater.inflate(R.layout.error_footer, parent, false)){};
		case VIEW_TYPE_NONE:
            // The no-more footer reuses the guide layout and swaps in a no-more image when it is
            // created.
            View mBottomGuideview = mInflater.inflate(R.layout.guide_bottom, parent, false);
            ImageView mGuideDisplay= (ImageView) mBottomGuideview.findViewById(R.id.guide_display);
            mGuideDisplay.setImageResource(R.drawable.pic_havenomore);
			return new RecyclerView.ViewHolder(mBottomGuideview){};
        case VIEW_TYPE_EMPTY:
            return new EmptyViewHolder(mInflater.inflate(R.layout.no_results_view, parent, false));
		default:
			throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is recomputed from the position instead of being read from the holder, so it
		// must agree with the type used when the holder was created.
		int viewType = getItemViewType(position);
		switch (viewType) {
		case VIEW_TYPE_CATALOG:
			RecCatalogViewHolder catalogHolder = (RecCatalogViewHolder) holder;
			CatalogCellModel cellModel = (CatalogCellModel) mBucketedList
					.getItem(getPaginatedRowIndex(position));
            // The active page's screen name goes along with each row so the analytics impression
            // and click events name the screen.
            String screenName  = mNavigationManager.getActivePage().getScreenName();
            catalogHolder.bind(cellModel,mClickListener,position,screenName);
			break;
        case  VIEW_TYPE_ORDERBY:
                HeadFilterViewHolder headFilterViewHolder =  (HeadFilterViewHolder) holder;
                headFilterViewHolder.bind(mSearchModelManager,mClickListener);
            break;
            case VIEW_TYPE_TAG:
			SearchTagView searchTagView = (SearchTagView) holder.itemView;
			// A new listener is set on every bind. It looks up mSearchListener at click time, so
			// clearing it through unBind takes effect right away.
			searchTagView.setOnTagClickListener(new SearchTagView.OnTagClickListener() {
				@Override
				public void onTagClick(View v, String tagKey) {
					if (mSearchListener != null) {
                        mSearchListener.onTagClickListener(v, tagKey);
					}
				}
			});
            // SearchTagView's own setTag overload takes the tag list; when there are no tags this
            // row is the placeholder type instead, so the check only guards the cast data.
            if (hasTag()) {
                    searchTagView.setTag(getCatalogList().tags);
            }
				break;
            case VIEW_TYPE_EMPTY:
            // The empty view is styled in code: a top-padded image, a subtitle, and the main text
            // turned into a red outlined button that opens the catalog search.
            EmptyViewHolder noResultsHolder = (EmptyViewHolder)holder;
                noResultsHolder.itemView.setVisibility(View.VISIBLE);
                noResultsHolder.noResultsImg.setVisibility(View.VISIBLE);
                noResultsHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                noResultsHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                // The new params replace the text's layout params so the button is centered with a
                // 10dp top margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);;
                params.gravity = Gravity.CENTER;
                    noResultsHolder.noResultsSubText.setVisibility(View.VISIBLE);
                    params.topMargin = PlayUtils.dipToPixels(mContext, 10);
                    noResultsHolder.noResultsSubText.setText("没有您想要的商品");
                noResultsHolder.noResultsText.setLayoutParams(params);
                noResultsHolder.noResultsText.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                noResultsHolder.noResultsText.setTextSize(14f);
                noResultsHolder.noResultsText.setBackgroundResource(R.drawable.btn_bg_stroke_red_hl);
                int padding = PlayUtils.dipToPixels(mContext, 15);
                noResultsHolder.noResultsText.setPadding(padding, 0, padding, 0);
                noResultsHolder.noResultsText.setText(R.string.goto_search_catalog);
                noResultsHolder.noResultsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (mSearchListener != null) {
                            // The constant 1 is passed as given; its meaning is defined by the
                            // listener.
                            mSearchListener.onNoResultClickListener(view,1);
                        }
                    }
                });
            break;
		case VIEW_TYPE_ERROR:
			PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
			errorHolder.errorMsg.setText(getLastRequestError());
			break;
		case VIEW_TYPE_NONE:
			// This handler only reports the click to the analytics agent; the no-more footer has
			// no other action.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
				}
			};
			holder.itemView.setOnClickListener(onClickListener);
			break;
		}
	}

    /**
     * Holder for the sort/filter bar; it binds the model manager and wires the price, quantity,
     * time and nation controls.
     */
    static public class HeadFilterViewHolder extends RecyclerView.ViewHolder {
        public SearchCatalogFilterLayoutBinding binding;
        public HeadFilterViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
        /**
         * Called on every bind of position 1, so the price icon and nation label are rebuilt from
         * the manager's current state each time.
         */
        public void bind(SearchModelManager manager, final OnSearchCatalogClickListener clickListener) {
                binding.setModelManager(manager);
                binding.executePendingBindings();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (clickListener != null) {
                        // Each sort view's tag must be a numeric string; it is parsed into the
                        // filter key, and a non-numeric or missing tag throws.
                        clickListener.onFilterClick(view,Integer.parseInt(view.getTag().toString()));
                    }
                }
            };
            // The price arrow shows direction only while the price tab is selected: up when
            // mPriceDirection is "asc", down for any other value. Any other tab shows the neutral
            // icon.
            if (manager.getSearchCatalogTabPosition() == SearchModelManager.TAB_CATEGORY_PRICE) {
                binding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0,0,"asc".equals(manager.mPriceDirection) ? R.drawable.icon_price_up :R.drawable.icon_price_down,0);
            } else {
                binding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_price_nor,0);
            }

                binding.orderByPrice.setOnClickListener(listener);
                binding.orderByQuantity.setOnClickListener(listener);
                binding.orderByTime.setOnClickListener(listener);
            // With no nation selected, the label is left as it was, so a recycled holder keeps its
            // earlier text.
            if (manager.getSelectedNation() != null) {
                binding.orderByNation.setText(manager.getSelectedNation().name);
            }
                binding.orderByNation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (clickListener != null) {
                            clickListener.onNationSelectClick(view);
                        }
                    }
                });
        }
    }
	/**
	 * Holder for one catalog item row, bound through data binding to a CatalogCellModel.
	 */
	static class RecCatalogViewHolder extends RecyclerView.ViewHolder {
        private CatalogBindingSingleBinding binding;
		public RecCatalogViewHolder(View itemView) {
			super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
		public void bind(final CatalogCellModel cellModel,final OnSearchCatalogClickListener clickListener,
                         final  int position,final  String screenName) {
            // Logs an impression on every bind, so a row scrolled back into view is counted again.
            GaMeasureHelper.measureImpression(cellModel.getData(), position,screenName);
            binding.setCellModel(cellModel);
            // The flags are reset in the else branch because holders are recycled; without that, a
            // row with no discount could keep a strike-through from an earlier item.
            if (cellModel.hasDiscount()) {
                binding.liCatalogRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            } else {
                binding.liCatalogRawPrice.getPaint().setFlags(0);
            }
               // Bold is set both by typeface and by fake-bold paint, so the title looks bold even
               // when the font has no bold face.
               binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.shortTitle.getPaint().setFakeBoldText(true);

            // The cell model is stored on the follow button under a keyed tag so the listener can
            // read which item was followed from the view alone.
            binding.follow.setTag(R.id.clear_tag,cellModel);
            binding.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (clickListener != null) {
                        clickListener.onFollowClickListener(view);
                    }
                }
            });
                // Forces the pending binding values to be applied now rather than on the next
                // frame, so the row is drawn with this item's data.
                binding.executePendingBindings();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        // 把数据传递给外层的fragment
                        v.setTag(cellModel);
                        clickListener.onSearchCatalogItemClick(v);
                        GaMeasureHelper.measureClick(cellModel.getData(), position,screenName);
                    }
                }
            });
		}

	}
	/**
	 * Clears only the click listener here; unBind, reached through onDestroyView, clears the other
	 * references.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        mClickListener = null;
	}

	/**
	 * Callbacks the host gets from this adapter. Item and follow clicks carry their model as a
	 * view tag, and filter clicks carry the parsed key.
	 */
	public static interface OnSearchCatalogClickListener extends OnCatalogListener {
        public void onSearchCatalogItemClick(View view);
        public void onFilterClick(View view,int key);
        public void onFollowClickListener(View view);
        public void onNationSelectClick(View view);
	}
}
