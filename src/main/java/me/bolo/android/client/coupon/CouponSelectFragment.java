/*
 * Receives the order group's coupons, the ids held by other groups and the current pick through
 * newInstance, which stores them in the arguments; onCreate reads them back and splits the coupons
 * into a usable list and an unusable list. A single adapter shows the usable list first and the
 * unusable list after it, and marks the current pick as selected. Clicks come back through
 * CouponSelectionEventHandler. Picking a coupon reports it to the listener and goes back. Asking
 * about an unusable coupon loads each catalog it does not fit and then opens a dialog listing
 * them.
 */
package me.bolo.android.client.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.coupon.events.CouponSelectionEventHandler;
import me.bolo.android.client.coupon.viewholders.AvailableCouponViewHolder;
import me.bolo.android.client.coupon.viewholders.UnAvailableViewHolder;
import me.bolo.android.client.databinding.AvailableCouponLayoutBinding;
import me.bolo.android.client.databinding.UnavailableCouponLayoutBinding;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.coupon.Coupon;

/**
 * Picks the coupon of an order group. Usable coupons come first; a coupon with an unusable text,
 * or one another group of the order has taken (disableIds), is listed below them and cannot be
 * picked. The pick, or null for "no coupon", goes to the listener and the page closes.
 */
public class CouponSelectFragment extends PageFragment implements CouponSelectionEventHandler {

    /**
     * The argument keys are prefixed with the class name so they stay apart from other keys in the
     * same bundle.
     */
    private static final String KEY_COUPONS = "CouponSelectFragment.coupons";
    private static final String KEY_DISABLE_IDS = "CouponSelectFragment.disableIds";
    private static final String KEY_SELECTED_ID = "CouponSelectFragment.selectedId";

    /**
     * newInstance sets this directly; if the fragment is re-created, onCreate recovers it from the
     * target fragment.
     */
    private CouponSelectionChangedListener mListener;
    private ArrayList<Coupon> mAvailable = new ArrayList<>();
    private ArrayList<Coupon> mUnavailable = new ArrayList<>();
    private String mSelectedId;
    /**
     * Created on the first complete load and reused by later ones.
     */
    private UnsuitedOrderCatalogsDialog mUnsuitedDialog;

    public static CouponSelectFragment newInstance(ArrayList<Coupon> coupons, SparseArray<String> disableIds,
                                                   String lastSelectedId, CouponSelectionChangedListener listener) {
        CouponSelectFragment fragment = new CouponSelectFragment();
        // Only the values of disableIds are kept and their keys are dropped. For example, {0:"A",
        // 2:"B"} becomes ["A", "B"].
        ArrayList<String> disabled = new ArrayList<>();
        // A null disableIds gives an empty list, so onCreate can call contains on it.
        for (int i = 0; disableIds != null && i < disableIds.size(); i++) {
            disabled.add(disableIds.valueAt(i));
        }
        fragment.getArguments().putParcelableArrayList(KEY_COUPONS, coupons);
        fragment.getArguments().putStringArrayList(KEY_DISABLE_IDS, disabled);
        fragment.getArguments().putString(KEY_SELECTED_ID, lastSelectedId);
        fragment.mListener = listener;
        // Setting the listener as the target fragment lets the fragment manager keep the link when
        // the fragment is re-created, which mListener alone does not survive.
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Coupon> coupons = getArguments().getParcelableArrayList(KEY_COUPONS);
        ArrayList<String> disabled = getArguments().getStringArrayList(KEY_DISABLE_IDS);
        mSelectedId = getArguments().getString(KEY_SELECTED_ID);
        // Applies only when the listener from newInstance is gone, as after re-creation.
        if (mListener == null && getTargetFragment() instanceof CouponSelectionChangedListener) {
            mListener = (CouponSelectionChangedListener) getTargetFragment();
        }
        // Null coupons leave both lists empty, so the page offers only the no-coupon choice.
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                // A coupon another group has taken stays usable for the group that holds it.
                boolean taken = disabled.contains(coupon.id) && !TextUtils.equals(coupon.id, mSelectedId);
                // For example, with disabled ["A"] and mSelectedId "A", coupon A is not taken, so
                // it stays usable if it has no unusable text. When the same page opens for a group
                // whose pick is "B", coupon A is listed as unusable.
                if (taken || !TextUtils.isEmpty(coupon.unusableText)) {
                    mUnavailable.add(coupon);
                } else {
                    mAvailable.add(coupon);
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.coupon_select;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        RecyclerView list = (RecyclerView) mDataView.findViewById(R.id.coupon_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads both lists directly; they are already filled, because onCreate runs
        // first.
        list.setAdapter(new CouponAdapter());
        mDataView.findViewById(R.id.coupon_select_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means no coupon, and onClickCoupon passes it through unchanged.
                onClickCoupon(null);
            }
        });
        switchToData();
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.title_coupon_select));
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    /**
     * A usable coupon was picked, or none (null).
     */
    @Override
    public void onClickCoupon(Coupon coupon) {
        // The listener can be null if no target fragment was found; the page closes in either
        // case.
        if (mListener != null) {
            mListener.onCouponSelectionChanged(coupon);
        }
        // Goes back only after reporting, so the listener receives the choice before this page is
        // left.
        mNavigationManager.goBack();
    }

    /**
     * The goods of the order this coupon does not fit: each catalog is read by its id, and the
     * dialog lists them, in the coupon's order, once all have come.
     */
    @Override
    public void onClickShowUnsuitedOrderCatalogs(final Coupon coupon) {
        // Each callback uses its index to place its cell in the coupon's order, whatever order the
        // replies arrive in.
        final List<String> ids = coupon.unusableCatalogIds;
        final CatalogCellModel[] cells = new CatalogCellModel[ids.size()];
        // A one-element array lets the anonymous listeners count down a shared value; Volley
        // delivers responses on the main thread, so the decrement needs no lock.
        final int[] left = {ids.size()};
        for (int i = 0; i < ids.size(); i++) {
            final int index = i;
            mBolomeApi.getCatalogDetails(ids.get(i), new Response.Listener<Catalog>() {
                @Override
                public void onResponse(Catalog catalog) {
                    // Sets the requested id on the catalog so the cell carries it.
                    catalog.catalogId = ids.get(index);
                    cells[index] = new CatalogCellModel(catalog);
                    // Only the last reply opens the dialog, and only while the fragment is still
                    // added. For example, with three ids the count goes 3, 2, 1, 0, and the reply
                    // that reaches 0 shows all three cells.
                    if (--left[0] == 0 && isAdded()) {
                        if (mUnsuitedDialog == null) {
                            mUnsuitedDialog = new UnsuitedOrderCatalogsDialog(mContext);
                        }
                        // Copies the cells into a new ArrayList, because Arrays.asList returns a
                        // list of fixed size.
                        mUnsuitedDialog.showDialog(coupon, new ArrayList<>(Arrays.asList(cells)));
                    }
                }
            }, this);
        }
    }

    /**
     * Told which coupon the user picked; null when "no coupon" was chosen.
     */
    public interface CouponSelectionChangedListener {
        void onCouponSelectionChanged(Coupon coupon);
    }

    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 covers the first mAvailable.size() positions and type 1 the rest;
            // onBindViewHolder splits the positions the same way.
            return position < mAvailable.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new AvailableCouponViewHolder(AvailableCouponLayoutBinding.inflate(inflater, parent, false));
            }
            return new UnAvailableViewHolder(UnavailableCouponLayoutBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AvailableCouponViewHolder) {
                Coupon coupon = mAvailable.get(position);
                ((AvailableCouponViewHolder) holder).bind(coupon, CouponSelectFragment.this);
                // The selected state follows mSelectedId, compared with TextUtils.equals, which
                // accepts null.
                holder.itemView.setSelected(TextUtils.equals(coupon.id, mSelectedId));
            } else {
                // For example, with 4 usable and 2 unusable coupons, position 5 gives index 1, the
                // last one, so that row is told it is last.
                int index = position - mAvailable.size();
                ((UnAvailableViewHolder) holder).bind(mUnavailable.get(index),
                        index == mUnavailable.size() - 1, CouponSelectFragment.this);
            }
        }

        @Override
        public int getItemCount() {
            return mAvailable.size() + mUnavailable.size();
        }
    }
}
