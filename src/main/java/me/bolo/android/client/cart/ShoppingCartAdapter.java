/*
 * Lays out a shopping cart in a RecyclerView, mixing plain cart lines with postage groups taken
 * from a PostagePoliciesViewModel. getBaseCount fixes the row count, and
 * getRecyclerListItemViewType maps each position to a row type. onCreateViewHolder inflates a
 * binding for that type, and onBindViewHolder fills it through the nested holders. When the view
 * model is ready and batch-remove mode is off, positions are resolved through its group position
 * map into header, cart and settle rows; otherwise cart rows index the quote list directly by
 * position. The adapter registers itself with the view model on construction and is detached again
 * in onDestroyView.
 */
package me.bolo.android.client.cart;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.Iterator;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.cart.view.CartEventHandler;
import me.bolo.android.client.databinding.CartClearBinding;
import me.bolo.android.client.databinding.CartLineSingleBinding;
import me.bolo.android.client.databinding.PolicyDisplaySingleBinding;
import me.bolo.android.client.databinding.PolicySettlePanelBinding;
import me.bolo.android.client.databinding.PostageClusterHeaderBinding;
import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.CartLineGroupPosition;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.model.postage.PolicyBlock;
import me.bolo.android.client.model.postage.PolicyDisplay;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.client.viewmodel.postage.PostagePoliciesViewModel;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class ShoppingCartAdapter extends BindingRecyclerAdapter {
    /**
     * Requirements of VIEW_TYPE_HEADER:
     * 1. Represent the top part of every group
     * 2. Show {@link PostageClusterHeaderBinding}
     */
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * Row offering to clear inactive items, placed right after the cart rows when the list has
     * inactive items and batch-remove mode is off.
     */
    public static final int VIEW_TYPE_CLEAR = 1;
    public static final int VIEW_TYPE_CART = 2;
    /**
     * LOADING, ERROR and NONE are the three footer choices for the last position, picked from the
     * footer mode.
     */
    public static final int VIEW_TYPE_LOADING = 3;
    public static final int VIEW_TYPE_ERROR = 4;
    /**
     * Requirements of VIEW_TYPE_SETTLE:
     * 1. Represent the settlement area
     * 2. Show {@link PolicySettlePanelBinding}
     */
    public static final int VIEW_TYPE_SETTLE = 5;
    /**
     * Used both for the NONE footer mode and as the fallback type, and inflates a bottom-margin
     * layout.
     */
    public static final int VIEW_TYPE_NONE = 6;

    /**
     * The only row shown when the quote list has no lines, because getBaseCount then returns 1.
     */
    public static final int VIEW_TYPE_EMPTY = 10;

    private Context mContext;
    private CartEventHandler mEventHandler;
    private PostagePoliciesViewModel mPostageViewModel;
    /**
     * Batch-remove mode changes the row count, the row types and which checked flag drives each
     * line's check icon.
     */
    private boolean mIsInBatchRemoveMode = false;

    public ShoppingCartAdapter(Context context, NavigationManager navigationManager,
                               PostagePoliciesViewModel viewModel, QuoteLineList data,
                               CartEventHandler eventHandler) {
        // The data passed up is a QuoteLineList, and every cast of mBucketedList in this class
        // relies on that.
        super(context, navigationManager, data);
        mContext = context;
        mEventHandler = eventHandler;
        mPostageViewModel = viewModel;

        // Registration happens here, so onDestroyView must run to stop the view model from calling
        // a dead adapter.
        mPostageViewModel.addDataChangedListener(this);
    }

    @Override
    public void onDataChanged() {
        // The group map is rebuilt only once postage data is ready, and before the base class
        // handles the change, so counts and types read the new grouping.
        if (mPostageViewModel.isReady()) {
            mPostageViewModel.regroupCartLinePosition();
        }
        super.onDataChanged();
    }

    public void setInBatchRemoveMode(boolean mode) {
        // Only a real change re-lays the list, since both the row count and the row types depend
        // on the mode.
        if (mode != mIsInBatchRemoveMode) {
            mIsInBatchRemoveMode = mode;
            notifyDataSetChanged();
        }
    }

    public List<CartLineItem> getActiveItems() {
        return ((QuoteLineList)mBucketedList).getActiveItems();
    }

    public QuoteLineList getData() {
        return (QuoteLineList)mBucketedList;
    }

    /**
     * 因为包含一个footer，所以在总数需要加1
     */
    private int getBaseCount() {
        int baseCount;
        int cartLineCount = mBucketedList.getCount();

        // Example: 5 lines, view model not ready, some inactive, not batch mode gives 5 + 1 clear
        // row + 1 footer = 7 rows; cart rows 0-4, clear row 5, footer 6.
        if (cartLineCount > 0) {
            // A ready view model supplies its own count, which includes the header and settle rows
            // of every group.
            baseCount = mPostageViewModel.isReady() ? mPostageViewModel.getQuoteCount() : cartLineCount;

            if (((QuoteLineList)mBucketedList).hasInactiveItems()) {
                // In batch mode only active lines are listed and no clear row is added, whether or
                // not inactive items exist.
                if (mIsInBatchRemoveMode) {
                    baseCount = ((QuoteLineList)mBucketedList).getActiveItems().size();
                } else {
                    baseCount ++;
                }
            } else if (mIsInBatchRemoveMode){
                baseCount = ((QuoteLineList)mBucketedList).getActiveItems().size();
            }
            // The footer row is always counted for a non-empty list.
            baseCount++;
        } else {
            // An empty list shows just the empty row, without a footer.
            baseCount = 1;
        }

        return baseCount;
    }

    private int getRecyclerListItemViewType(int position) {
        int viewType = VIEW_TYPE_NONE;

        if(mBucketedList.getCount() == 0) {
            viewType = VIEW_TYPE_EMPTY;
        } else {
            // The last position is always the footer.
            int count = getBaseCount() - 1;
            PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
            if (position == count) {
                switch (footerMode) {
                    case LOADING:
                        viewType = VIEW_TYPE_LOADING;
                        break;
                    case ERROR:
                        viewType = VIEW_TYPE_ERROR;
                        break;
                    case NONE:
                        viewType = VIEW_TYPE_NONE;
                        break;
                    default:
                        // An unknown footer mode here fails fast instead of showing a wrong row.
                        throw new IllegalStateException("No footer or item at row " + position);
                }
            }
            else {
                // Grouped layout is used only when postage data is ready and batch-remove mode is
                // off; the bind code below follows the same test.
                if (mPostageViewModel.isReady() && !mIsInBatchRemoveMode) {
                    CartLineGroupPosition pos = mPostageViewModel.getGroupPositionMap().get(position);
                    if (pos != null) {
                        // Offset inside the group decides the row. Example: a group with a policy
                        // block starting at 3 with 2 lines gives 3 header, 4 and 5 cart, 6 settle
                        // (offset 3 = 2 + 1).
                        int offset = position - pos.startPosition;
                        int lineCount = pos.cartLineGroup.quoteLineItems.size();

                        if (offset == 0 && pos.cartLineGroup.policyBlock != null) {
                            return VIEW_TYPE_HEADER;
                        }

                        if (lineCount >= offset) {
                            return VIEW_TYPE_CART;
                        } else if (lineCount + 1 == offset) {
                            return VIEW_TYPE_SETTLE;
                        }
                    }
                    // A position not covered by any group is the clear row when it equals the
                    // quote count and inactive items exist; any other one falls back to a cart
                    // row.
                    if (position == mPostageViewModel.getQuoteCount() && ((QuoteLineList)mBucketedList).hasInactiveItems()) {
                        return VIEW_TYPE_CLEAR;
                    }
                    viewType = VIEW_TYPE_CART;
                } else {
                    // Flat layout: cart rows come first, so the clear row sits at the index just
                    // past the last line.
                    if (position ==  mBucketedList.getCount() && ((QuoteLineList)mBucketedList).hasInactiveItems()
                            && !mIsInBatchRemoveMode) {
                        viewType = VIEW_TYPE_CLEAR;
                    } else {
                        viewType = VIEW_TYPE_CART;
                    }
                }
            }
        }

        return viewType;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new PostageHeaderViewHolder(PostageClusterHeaderBinding.inflate(mLayoutInflater, parent, false));
                break;
            case VIEW_TYPE_CLEAR:
                viewHolder = new CartClearViewHolder(CartClearBinding.inflate(mLayoutInflater, parent, false));
                break;
            case VIEW_TYPE_CART:
                viewHolder = new CartLineViewHolder(CartLineSingleBinding.inflate(mLayoutInflater, parent, false));
                break;
            case VIEW_TYPE_LOADING:
                // RecyclerView.ViewHolder is abstract, so footers without their own holder class
                // use an empty anonymous subclass.
                viewHolder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {};
                break;
            case VIEW_TYPE_ERROR:
                viewHolder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false)) {};
                break;
            case VIEW_TYPE_SETTLE:
                viewHolder = new PolicySettleViewHolder(PolicySettlePanelBinding.inflate(mLayoutInflater, parent, false));
                break;
            case VIEW_TYPE_NONE:
                viewHolder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.bottom_margin, parent, false)) {};
                break;
            case VIEW_TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
                break;
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onDestroyView() {
        // The view model outlives the view: a later postage answer must not reach this adapter.
        mPostageViewModel.removeDataChangedListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getRecyclerListItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                PostageHeaderViewHolder headerViewHolder = (PostageHeaderViewHolder) holder;
                // The policy block, logo and group are all looked up by adapter position in the
                // view model, which relies on its regrouped map.
                PolicyBlock policyBlock = mPostageViewModel.getPolicyBlockByPosition(position);

                // Head and foot are set only when present; showFoot below tells the layout whether
                // to show the foot.
                if (policyBlock.hasFoot()) {
                    headerViewHolder.binding.setPolicyFoot(policyBlock.foot.get(0));
                }
                if (policyBlock.hasHead()) {
                    headerViewHolder.binding.setPolicyHead(policyBlock.head.get(0));
                }

                policyBlock.showFoot.set(policyBlock.hasFoot());
                headerViewHolder.binding.setQuoteLogo(mPostageViewModel.getQuoteLogo(position));
                headerViewHolder.binding.setPolicyBlock(policyBlock);
                headerViewHolder.binding.setCheckedAll(mPostageViewModel.getCartLineGroup(position).checkedAll);
                headerViewHolder.binding.setEventHandler(mEventHandler);

                // The group is tagged on the group checkbox so the event handler can tell which
                // group was toggled.
                headerViewHolder.binding.groupCheck.setTag(mPostageViewModel.getCartLineGroup(position));
            } break;
            case VIEW_TYPE_CLEAR: {
                CartClearViewHolder clearViewHolder = (CartClearViewHolder) holder;
                clearViewHolder.binding.setEventHandler(mEventHandler);
                clearViewHolder.binding.setEventName(mContext.getString(R.string.clear_inactive_catalog));
            } break;
            case VIEW_TYPE_CART: {
                CartLineViewHolder cartLineViewHolder = (CartLineViewHolder) holder;
                CartLineItem curItem;
                // In flat layout the adapter position is the list index; in grouped layout it is
                // turned into an index within the group.
                int trimPosition = position;
                if (mPostageViewModel.isReady() && !mIsInBatchRemoveMode) {
                    CartLineGroupPosition posItem = mPostageViewModel.getGroupPositionMap().get(position);
                    // The header row takes offset 0 when a policy block exists, hence the extra
                    // decrement. Example: start 3, position 5 gives offset 2 and line index 1.
                    trimPosition = position - posItem.startPosition;
                    if (posItem.cartLineGroup.policyBlock != null) {
                        trimPosition--;
                    }
                    curItem = posItem.cartLineGroup.quoteLineItems.get(trimPosition);
                } else {
                    curItem = ((QuoteLineList)mBucketedList).getItem(trimPosition);
                }

                cartLineViewHolder.bind(curItem, mEventHandler, mIsInBatchRemoveMode);
            } break;
            case VIEW_TYPE_ERROR: {
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // The error footer shows the message of the last failed request from the base
                // class.
                errorHolder.errorMsg.setText(getLastRequestError());
            } break;
            case VIEW_TYPE_SETTLE: {
                PolicySettleViewHolder settleHolder = (PolicySettleViewHolder) holder;
                if (!mIsInBatchRemoveMode) {
                    CartLineGroup group = mPostageViewModel.getCartLineGroup(position);
                    settleHolder.bind(group, group.policyBlock, mEventHandler, mLayoutInflater);
                } else {
                    settleHolder.itemView.setVisibility(View.GONE);
                }
            } break;
            case VIEW_TYPE_EMPTY:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.VISIBLE);
                emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
                // Pushes the placeholder image 160 dp down, converted to pixels for this screen.
                emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                emptyViewHolder.noResultsText.setText(R.string.no_results_for_shoppingcart);
                break;
            default:
                break;
        }
    }

    /**
     * Data binding layouts call these static adapters through the bind attribute names.
     */
    @BindingAdapter("bind:enabled")
    public static void setEnabled(ImageView view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @BindingAdapter({"bind:imageUrl", "bind:placeHolder"})
    public static void loadThumbnail(ImageView thumbnail, String url, Drawable placeHolder) {
        // Loads the thumbnail with Glide, showing the placeholder until the image arrives and then
        // cross-fading to it.
        Glide.with(thumbnail.getContext()).load(url).placeholder(placeHolder).crossFade().into(thumbnail);
    }

    @BindingAdapter("bind:quoteLogo")
    public static void loadQuoteLogo(final ImageView logo, String url) {
        Glide.with(logo.getContext())
                .load(url).asBitmap().into(new BitmapImageViewTarget(logo) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                super.onResourceReady(bitmap, anim);
                // Keeps the logo at the fixed dimen height and scales the width to the bitmap's
                // aspect ratio. Example: a 200x50 bitmap at 40 px height gets 200 / 50 * 40 = 160
                // px width.
                ViewGroup.LayoutParams vp = logo.getLayoutParams();
                int height = logo.getResources().getDimensionPixelSize(R.dimen.catalog_type_logo_height);
                vp.height = height;
                vp.width = (int)(bitmap.getWidth() / (float)bitmap.getHeight()  * height);
            }
        });
    }

    /**
     * VIEW_TYPE_HEADER
     */
    static class PostageHeaderViewHolder extends RecyclerView.ViewHolder {
        PostageClusterHeaderBinding binding;
        public PostageHeaderViewHolder(PostageClusterHeaderBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    /**
     * VIEW_TYPE_SETTLE
     */
    static class PolicySettleViewHolder extends RecyclerView.ViewHolder {
        PolicySettlePanelBinding binding;
        public PolicySettleViewHolder(PolicySettlePanelBinding b) {
            super(b.getRoot());
            binding = b;
        }

        /**
         * Fills the settle panel of one group: a row for each body policy, the first extra policy,
         * and the total quantity of checked lines.
         */
        public void bind(CartLineGroup cartLineGroup, PolicyBlock policyBlock,
                         CartEventHandler eventHandler, LayoutInflater inflater) {
            LinearLayout container = binding.bucketContent;
            // Holders are recycled, so the old policy rows are cleared on every bind, also for a
            // group without any.
            container.removeAllViews();
            if (policyBlock.hasBody()) {
                int index = 0;
                for (PolicyDisplay policyDisplay : policyBlock.body) {
                    PolicyDisplaySingleBinding singleBinding = PolicyDisplaySingleBinding.inflate(inflater, container, false);

                    // Every row but the last gets the alarm mark and only the last gets the
                    // save-up mark, in both cases only when it has a label. Example: three
                    // labelled rows give alarm, alarm, save-up.
                    policyDisplay.showAlarm.set(index != policyBlock.body.size() - 1 && !TextUtils.isEmpty(policyDisplay.label));
                    policyDisplay.showSaveUp.set(index == policyBlock.body.size() - 1 && !TextUtils.isEmpty(policyDisplay.label));
                    singleBinding.setPolicyDisplay(policyDisplay);
                    // Bindings are applied at once so each inflated row holds its values before it
                    // is added to the container.
                    singleBinding.executePendingBindings();
                    container.addView(singleBinding.getRoot());
                    index++;
                }
            }

            // Passing null clears an extra policy left by a previous group on a recycled holder.
            binding.setPolicyExtra(policyBlock.hasExtra() ? policyBlock.extra.get(0) : null);

            // Only checked lines count. Example: checked lines with quantities 2 and 3 and an
            // unchecked one with 4 give 5.
            int sum = 0;
            for (CartLineItem item : cartLineGroup.quoteLineItems) {
                if (item.checked){
                    sum += item.quantity;
                }
            }

            binding.setBuyQuantity(sum);
            binding.setEventHandler(eventHandler);
            // The group is tagged on the settle button so the event handler knows which group to
            // settle.
            binding.settleCart.setTag(cartLineGroup);
        }
    }

    /**
     * VIEW_TYPE_CLEAR
     */
    static class CartClearViewHolder extends RecyclerView.ViewHolder {
        CartClearBinding binding;
        public CartClearViewHolder(CartClearBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    static class CartLineViewHolder extends RecyclerView.ViewHolder {
        CartLineSingleBinding binding;
        public CartLineViewHolder(CartLineSingleBinding b) {
            super(b.getRoot());
            binding = b;
        }

        /**
         * Resolves cover, price, threshold and minimum quantity either from the line's chosen SKU
         * or from its catalog, then pushes them into the item's observable fields and tags the
         * views with the item.
         */
        public void bind(CartLineItem cartLineItem, CartEventHandler eventHandler, boolean isInBatchRemoveMode) {
            String cover = null;
            String price = null;
            // These defaults stay when no SKU matches the line's components: no cover, no price,
            // threshold 0 and minimum 1.
            int autoStopBuy = 0;
            int minQuantity = 1;

            if (!TextUtils.isEmpty(cartLineItem.skuComponents)) {
                Iterator<Sku> iterator = cartLineItem.catalog.skus.iterator();
                while (iterator.hasNext()) {
                    Sku sku = iterator.next();
                    // The first SKU whose components equal the line's components supplies the
                    // values.
                    if (cartLineItem.skuComponents.equals(sku.components)) {
                        // A SKU without its own poster falls back to the catalog cover.
                        cover = TextUtils.isEmpty(sku.poster) ? cartLineItem.catalog.getCover() :  sku.poster;
                        price = sku.price != null ? String.valueOf(sku.price) : null;
                        autoStopBuy =  sku.threshold;
                        minQuantity = sku.minQuantity;
                        break;
                    }
                }
            } else {
                cover = cartLineItem.catalog.getCover();
                price = cartLineItem.catalog.price;
                autoStopBuy = cartLineItem.catalog.threshold;
                minQuantity = cartLineItem.catalog.minQuantity;
            }

            // Batch mode shows the batch-remove selection; normal mode shows the checkout
            // selection, two separate flags on the item.
            if (isInBatchRemoveMode) {
                binding.liCheck.setImageResource(cartLineItem.batchRemoveChecked ?
                        R.drawable.checkbox_on : R.drawable.checkbox_normal);
            } else {
                binding.liCheck.setImageResource(cartLineItem.checked ?
                        R.drawable.checkbox_on : R.drawable.checkbox_normal);
            }

            cartLineItem.catalog.skuPrice.set(price);
            cartLineItem.catalog.skuThreshold.set(autoStopBuy);
            cartLineItem.catalog.skuMinQuantity.set(minQuantity);
            // A threshold of 99 or more never blocks adding; below that adding stops once quantity
            // reaches it. Example: threshold 5, quantity 5 disables add.
            cartLineItem.addEnabled.set(autoStopBuy >= 99 || cartLineItem.quantity < autoStopBuy);
            // Subtracting stops at the minimum. Example: minimum 1, quantity 1 disables subtract.
            cartLineItem.subEnabled.set(cartLineItem.quantity > minQuantity);
            cartLineItem.buyQuantity.set(cartLineItem.quantity);

            // An inactive line that has a parent catalog offers a purchase action, and the parent
            // id is tagged on that button.
            if (!cartLineItem.active && !TextUtils.isEmpty(cartLineItem.catalog.parentId)) {
                cartLineItem.showPurchase.set(true);
                binding.purchase.setTag(cartLineItem.catalog.parentId);
            } else {
                cartLineItem.showPurchase.set(false);
            }

            // The limit tag shows for lines with a show id whose price differs from the parent
            // price; TextUtils.equals treats two nulls as equal.
            cartLineItem.showLimitTag.set(!TextUtils.isEmpty(cartLineItem.catalog.showId)
                    && !TextUtils.equals(cartLineItem.catalog.price, cartLineItem.catalog.parentPrice));
            // The resolved cover is turned into a medium-size image URL on the static host.
            cartLineItem.catalog.skuCover.set(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, cover, FifeImageSize.MEDIUM));
            // The operation button carries only the line id, while the other views carry the whole
            // item for the event handler.
            binding.cartOperation.setTag(cartLineItem.id);
            binding.liCheck.setTag(cartLineItem);
            binding.addCatalog.setTag(cartLineItem);
            binding.subCatalog.setTag(cartLineItem);
            binding.getRoot().setTag(cartLineItem);
            binding.setIsInBatchRemoveMode(isInBatchRemoveMode);
            binding.setEventHandler(eventHandler);
            binding.setCartLineItem(cartLineItem);
        }
    }
}
