/*
 * A RecyclerView adapter that shows the items of an MEntityBuckList as cells. Each cell's view
 * type is the index of the item's class in ViewHolderPool.cellModelClazzs, and
 * ViewHolderPool.factoryHashMap supplies the factory that creates and binds it. An optional footer
 * row is added after the items. The adapter registers itself as a change listener when constructed
 * and refreshes everything on each change. onDestroyView removes that listener and forwards the
 * destroy call to created holders that implement ViewHolderLifeCycle.
 */
package me.bolo.android.client.home.adapter.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.bolo.ViewHolderPool;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.HomeFooterCellBinding;
import me.bolo.android.client.home.viewholder.FooterViewHolder;
import me.bolo.android.client.home.viewholder.ViewHolderLifeCycle;
import me.bolo.android.client.home.viewholder.factorys.ViewHolderFactory;
import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.swagger.MEntityBuckList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;

public class MAdapter extends BindingRecyclerAdapter implements MEntityBuckList.OnEntityChangedListener {
    /**
     * Weak references keep this list from holding holders alive; entries are never removed, so
     * cleared references are skipped at destroy time.
     */
    private List<WeakReference<ViewHolderLifeCycle>> lifeCycles = new ArrayList<>();
    private boolean showFooter;
    /**
     * When true, the last row is a footer even in FooterMode.NONE (type 1006); when false, NONE
     * gives -1 and an empty view.
     */
    private boolean showNoneFooter;

    public MAdapter(NavigationManager navManager, MEntityBuckList bucketedList, boolean showFooter) {
        super(navManager, bucketedList);
        this.showFooter = showFooter;
        bucketedList.addOnEntityChangedListener(this);
    }

    public MAdapter(NavigationManager navManager, MEntityBuckList bucketedList) {
        this(navManager, bucketedList, true);
    }

    public void setShowNoneFooter(boolean noneFooter) {
        showNoneFooter = noneFooter;
    }

    private int getRecyclerListItemViewType(int position) {
        if (showFooter) {
            // getItemCount already includes the footer row: with 5 items and showFooter, rows 0 to
            // 4 are items and row 5 is the footer.
            int lastRow = getItemCount() - 1;
            PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();

            if (showNoneFooter) {
                if (position == lastRow) {
                    return getItemType(footerMode, position);
                }
            } else {
                if (position == lastRow) {
                    return footerMode != PaginatedRecyclerAdapter.FooterMode.NONE ? getItemType(
                            footerMode,
                            position) : -1;
                }
            }
        }
        // indexOf returns -1 for a class not in the list, the same code as an absent footer, so
        // such items get an empty holder.
        return ViewHolderPool.cellModelClazzs.indexOf(mBucketedList.getItem(position).getClass());
    }

    private int getItemType(PaginatedRecyclerAdapter.FooterMode footerMode, int position) {
        int itemType;
        // These three codes are the ones onCreateViewHolder and onBindViewHolder match; any other
        // footer mode throws.
        switch (footerMode) {
            case LOADING:
                itemType = 1001;
                break;
            case ERROR:
                itemType = 1002;
                break;
            case NONE:
                itemType = 1006;
                break;
            default:
                throw new IllegalStateException("No footer or item at row " + position);
        }
        return itemType;
    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1001:
                // The loading footer needs no data, so nothing is bound for it in
                // onBindViewHolder.
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {};
                break;
            case 1002:
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(
                        R.layout.error_footer, parent, false)) {};
                break;
            case 1006:
                holder = new FooterViewHolder(HomeFooterCellBinding.inflate(mLayoutInflater, parent, false), mNavigationManager);
                break;
            default:
                if (viewType == -1) {
                    holder = noViewHolder(parent.getContext());
                } else {
                    // The view type is turned back into a class through the index list, and that
                    // class picks the factory; with no factory the row gets an empty view.
                    ViewHolderFactory factory = ViewHolderPool.factoryHashMap.get(ViewHolderPool.cellModelClazzs.get(viewType));
                    if (factory == null) {
                        holder = noViewHolder(parent.getContext());
                    } else {
                        // The inflater comes from the navigation manager's main activity, not from
                        // the parent's context.
                        holder = factory.onCreateViewHolder(parent, LayoutInflater.from(mNavigationManager.getMainActivity()), mNavigationManager, viewType);
                        if (holder instanceof ViewHolderLifeCycle) {
                            // Only holders implementing ViewHolderLifeCycle are tracked, for the
                            // onDestroyView callback.
                            lifeCycles.add(new WeakReference<>((ViewHolderLifeCycle) holder));
                        }
                    }
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of type -1 are blank views and skip binding entirely; the type is computed again
        // for the switch.
        if (getItemViewType(position) != -1)
        switch (getItemViewType(position)) {
            case 1001:
                break;
            case 1002:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder =
                        (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // The error footer shows the text of the last failed request.
                errorHolder.errorMsg.setText(getLastRequestError());
                break;
            case 1006:
                ((FooterViewHolder) holder).bind();
                break;
            default:
                // The factory is looked up by the item's class directly rather than through the
                // type index; if it is missing, the holder stays unbound.
                ViewHolderFactory<CellModel> factory = (ViewHolderFactory<CellModel>) ViewHolderPool.factoryHashMap.get(mBucketedList.getItem(position).getClass());
                if (factory != null) {
                    factory.onBindViewHolder(holder, position, (CellModel) mBucketedList.getItem(position));
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the footer whenever showFooter is set, even when the list
        // is empty.
        return showFooter ? mBucketedList.getCount() + 1 : mBucketedList.getCount();
    }

    private RecyclerView.ViewHolder noViewHolder(Context context) {
        // An empty View with no content fills rows that have no usable type or factory.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }


    @Override
    public void onDestroyView() {
        // A null or cleared reference means its holder is already gone and is skipped.
        for (WeakReference<ViewHolderLifeCycle> weakReference : lifeCycles) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onDestroyView();
            }
        }
        ((MEntityBuckList) mBucketedList).removeOnEntityChangedListener(this);
    }

    @Override
    public void onEntityDataChanged() {
        // Any entity change triggers a full refresh instead of item-level notifications.
        notifyDataSetChanged();
    }
}
