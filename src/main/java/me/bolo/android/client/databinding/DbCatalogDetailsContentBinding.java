/*
 * Binds the catalog details content layout to a CatalogDetailsViewModel. The constructor pulls the
 * layout's views and fourteen included sub-bindings out of 52 binding slots, and setViewModel
 * registers the model and schedules a rebind. Change notices reach onFieldChange, which only sets
 * bits in mDirtyFlags under a lock. executeBindings later snapshots and clears those bits, reads
 * the model's getters, turns booleans into VISIBLE or GONE, and pushes text, images, visibility
 * and click listeners to the views. Branch bits recorded during the pass let later steps skip
 * getters whose results an and/or expression would ignore, and every include is flushed at the end
 * of each pass.
 */
package me.bolo.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;

import me.bolo.android.client.R;

public class DbCatalogDetailsContentBinding extends android.databinding.ViewDataBinding  {

    /**
     * For each container slot, lists which included layouts it holds and the binding slots their
     * sub-bindings land in; mapBindings reads it to bind each include into the shared array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry an id but no binding expression to slots 37 to 51; those
     * fields are cast in the constructor but never written by executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 52 is the total slot count and matches the array size passed to mapBindings: slots 0 to
        // 22 are tagged views, 23 to 36 are includes and 37 to 51 are id-only views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(52);
        // Slot 1 is the LinearLayout kept in mboundView01 and holds thirteen includes. The three
        // arrays are parallel, so the i-th name, slot and layout id belong together; for example
        // db_catalog_coupons goes to slot 24 and ends up as catalogCouponsList.
        sIncludes.setIncludes(1,
                new String[] {"db_catalog_coupons", "db_catalog_video_list", "db_catalog_experience", "db_catalog_brand", "db_recommend_brand", "db_catalog_faqs", "db_catalog_selling_point", "db_catalog_des", "db_catalog_usage", "db_catalog_ingredient", "db_catalog_pics", "recommend_catalog_layout", "db_catalog_subject_list"},
                new int[] {24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36},
                new int[] {me.bolo.android.client.R.layout.db_catalog_coupons, me.bolo.android.client.R.layout.db_catalog_video_list, me.bolo.android.client.R.layout.db_catalog_experience, me.bolo.android.client.R.layout.db_catalog_brand, me.bolo.android.client.R.layout.db_recommend_brand, me.bolo.android.client.R.layout.db_catalog_faqs, me.bolo.android.client.R.layout.db_catalog_selling_point, me.bolo.android.client.R.layout.db_catalog_des, me.bolo.android.client.R.layout.db_catalog_usage, me.bolo.android.client.R.layout.db_catalog_ingredient, me.bolo.android.client.R.layout.db_catalog_pics, me.bolo.android.client.R.layout.recommend_catalog_layout, me.bolo.android.client.R.layout.db_catalog_subject_list});
        // Slot 4 is the RelativeLayout kept in mboundView4 and holds a single include, the price
        // layout, whose binding lands in slot 23 and becomes priceIntroduce.
        sIncludes.setIncludes(4,
                new String[] {"db_catalog_price"},
                new int[] {23},
                new int[] {me.bolo.android.client.R.layout.db_catalog_price});
        // The slot numbers here continue right after the last include slot, 36, so no id-only view
        // shares a slot with a tagged view or an include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_flash_sale_fuck_me, 37);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_flash_sale_layout, 38);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_flash_sale_title, 39);
        sViewsWithIds.put(me.bolo.android.client.R.id.rl_hour, 40);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_hour, 41);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_decollator_1, 42);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_minutes, 43);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_decollator_2, 44);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_seconds, 45);
        sViewsWithIds.put(me.bolo.android.client.R.id.start_sale_note, 46);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_flash_price, 47);
        sViewsWithIds.put(me.bolo.android.client.R.id.li_catalog_name, 48);
        sViewsWithIds.put(me.bolo.android.client.R.id.catalg_detail_rule_container, 49);
        sViewsWithIds.put(me.bolo.android.client.R.id.catalog_arrow, 50);
        sViewsWithIds.put(me.bolo.android.client.R.id.catalog_detail_tips_title, 51);
    }
    // views
    public final DbCatalogPriceBinding priceIntroduce;
    /**
     * Each public view or include field is cast once in the constructor from a fixed slot and
     * never reassigned. Include fields are nested bindings that keep their own dirty state.
     */
    public final android.widget.TextView bolomePriceAdvantage;
    public final android.widget.ImageView bookingOnly;
    public final android.widget.LinearLayout catalgDetailRuleContainer;
    public final android.widget.ImageView catalogArrow;
    public final DbCatalogBrandBinding catalogBrand;
    public final DbCatalogCouponsBinding catalogCouponsList;
    public final DbCatalogDesBinding catalogDesField;
    public final DbCatalogSubjectListBinding catalogDetailSubjectLayout;
    public final android.widget.TextView catalogDetailTipsTitle;
    public final DbCatalogVideoListBinding catalogDetailVideoList;
    public final DbCatalogFaqsBinding catalogFaqs;
    public final me.bolo.android.common.layout.FlowLayout catalogFeatureLayout;
    public final DbCatalogIngredientBinding catalogIngredientField;
    public final DbCatalogPicsBinding catalogPicsField;
    public final DbCatalogExperienceBinding catalogShareExperience;
    public final DbCatalogUsageBinding catalogUsageField;
    public final android.widget.TextView depresedPrice;
    public final android.widget.TextView domesticPrice;
    public final android.view.View domesticPriceTopEmpty;
    public final android.widget.TextView emptyText;
    public final com.facebook.drawee.view.SimpleDraweeView ivPicc;
    public final android.widget.TextView jpStorefrontPrice;
    public final me.bolo.android.image.draweetext.DraweeTextView liCatalogName;
    /**
     * These views are reached only through their slots. Slot 16 shows when the rule annotation
     * applies, slots 17 and 18 follow the catalog annotation flag, slot 20 shows the service
     * image, slot 21 shows the title tips, and slot 3 is the clickable promotion description.
     */
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.LinearLayout mboundView01;
    private final android.view.View mboundView16;
    private final android.view.View mboundView17;
    private final android.widget.RelativeLayout mboundView18;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView20;
    private final android.widget.TextView mboundView21;
    private final android.widget.TextView mboundView3;
    private final android.widget.RelativeLayout mboundView4;
    public final android.widget.TextView priceLable;
    public final android.view.View priceLableEmpty;
    public final DbRecommendBrandBinding recommendBrandLayout;
    public final RecommendCatalogLayoutBinding recommendLayout;
    public final android.widget.RelativeLayout rlFlashSalePanel;
    public final android.widget.RelativeLayout rlHour;
    public final DbCatalogSellingPointBinding sellingPointField;
    public final android.widget.TextView startSaleNote;
    public final android.widget.TextView taxFee;
    public final android.widget.TextView taxFeeIntroduce;
    public final android.widget.TextView tvDecollator1;
    public final android.widget.TextView tvDecollator2;
    public final android.widget.TextView tvFlashPrice;
    public final android.widget.TextView tvFlashSaleFuckMe;
    public final android.widget.LinearLayout tvFlashSaleLayout;
    public final android.widget.TextView tvFlashSaleTitle;
    public final android.widget.TextView tvHour;
    public final android.widget.TextView tvMinutes;
    public final android.widget.TextView tvSeconds;
    // variables
    private me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel mViewModel;
    /**
     * There is one listener object per click target. Each is created lazily in executeBindings,
     * reused on later passes, and forwards only to the event handler it was last given.
     */
    private OnClickListenerImpl3 mPiccClickListener;
    private OnClickListenerImpl mFeatureLableClickListener;
    private OnClickListenerImpl1 mPromotionLinkClickListener;
    private OnClickListenerImpl2 mTaxFeeClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Only the local copy in executeBindings ever gains a bit, 0x1, when originOrDomestic is true.
     * The field itself is zeroed by invalidateAll and by each pass, and is otherwise only read by
     * hasPendingBindings.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Expects a root whose tag names this layout; bind checks that before calling. The constructor
     * ends with invalidateAll so the first pass fills every view.
     */
    public DbCatalogDetailsContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the number of observable local fields this binding tracks, matching the
        // onFieldChange cases 0 to 14.
        super(bindingComponent, root, 15);
        // mapBindings walks the tree under root and places tagged views, id-only views and include
        // bindings into a 52-slot array; the casts below depend on the slot numbers matching the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds);
        this.bolomePriceAdvantage = (android.widget.TextView) bindings[11];
        // Clearing the tag removes the marker mapBindings used to find this view. Views found by
        // id, such as catalgDetailRuleContainer, have no such tag and are left alone.
        this.bolomePriceAdvantage.setTag(null);
        this.bookingOnly = (android.widget.ImageView) bindings[22];
        this.bookingOnly.setTag(null);
        this.catalgDetailRuleContainer = (android.widget.LinearLayout) bindings[49];
        this.catalogArrow = (android.widget.ImageView) bindings[50];
        this.catalogBrand = (DbCatalogBrandBinding) bindings[27];
        this.catalogCouponsList = (DbCatalogCouponsBinding) bindings[24];
        this.catalogDesField = (DbCatalogDesBinding) bindings[31];
        this.catalogDetailSubjectLayout = (DbCatalogSubjectListBinding) bindings[36];
        this.catalogDetailTipsTitle = (android.widget.TextView) bindings[51];
        this.catalogDetailVideoList = (DbCatalogVideoListBinding) bindings[25];
        this.catalogFaqs = (DbCatalogFaqsBinding) bindings[29];
        this.catalogFeatureLayout = (me.bolo.android.common.layout.FlowLayout) bindings[19];
        this.catalogFeatureLayout.setTag(null);
        this.catalogIngredientField = (DbCatalogIngredientBinding) bindings[33];
        this.catalogPicsField = (DbCatalogPicsBinding) bindings[34];
        this.catalogShareExperience = (DbCatalogExperienceBinding) bindings[26];
        this.catalogUsageField = (DbCatalogUsageBinding) bindings[32];
        this.depresedPrice = (android.widget.TextView) bindings[7];
        this.depresedPrice.setTag(null);
        this.domesticPrice = (android.widget.TextView) bindings[13];
        this.domesticPrice.setTag(null);
        this.domesticPriceTopEmpty = (android.view.View) bindings[12];
        this.domesticPriceTopEmpty.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[10];
        this.emptyText.setTag(null);
        this.ivPicc = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.ivPicc.setTag(null);
        this.jpStorefrontPrice = (android.widget.TextView) bindings[9];
        this.jpStorefrontPrice.setTag(null);
        this.liCatalogName = (me.bolo.android.image.draweetext.DraweeTextView) bindings[48];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (android.widget.LinearLayout) bindings[1];
        this.mboundView01.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (com.facebook.drawee.view.SimpleDraweeView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.priceIntroduce = (DbCatalogPriceBinding) bindings[23];
        this.priceLable = (android.widget.TextView) bindings[5];
        this.priceLable.setTag(null);
        this.priceLableEmpty = (android.view.View) bindings[6];
        this.priceLableEmpty.setTag(null);
        this.recommendBrandLayout = (DbRecommendBrandBinding) bindings[28];
        this.recommendLayout = (RecommendCatalogLayoutBinding) bindings[35];
        this.rlFlashSalePanel = (android.widget.RelativeLayout) bindings[2];
        this.rlFlashSalePanel.setTag(null);
        this.rlHour = (android.widget.RelativeLayout) bindings[40];
        this.sellingPointField = (DbCatalogSellingPointBinding) bindings[30];
        this.startSaleNote = (android.widget.TextView) bindings[46];
        this.taxFee = (android.widget.TextView) bindings[14];
        this.taxFee.setTag(null);
        this.taxFeeIntroduce = (android.widget.TextView) bindings[15];
        this.taxFeeIntroduce.setTag(null);
        this.tvDecollator1 = (android.widget.TextView) bindings[42];
        this.tvDecollator2 = (android.widget.TextView) bindings[44];
        this.tvFlashPrice = (android.widget.TextView) bindings[47];
        this.tvFlashSaleFuckMe = (android.widget.TextView) bindings[37];
        this.tvFlashSaleLayout = (android.widget.LinearLayout) bindings[38];
        this.tvFlashSaleTitle = (android.widget.TextView) bindings[39];
        this.tvHour = (android.widget.TextView) bindings[41];
        this.tvMinutes = (android.widget.TextView) bindings[43];
        this.tvSeconds = (android.widget.TextView) bindings[45];
        // Links root back to this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets the full-invalidation bit and requests a pass. Views are therefore filled even
        // before a view model is set, using the default values in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Both flag words are replaced rather than ORed. 0x10000 lies inside both the 0x10020 and
        // 0x18020 masks, so the next pass recomputes every bound value.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Each include keeps its own dirty state, so each is invalidated too; without this, the
        // includes would skip rebinding on the next pass.
        priceIntroduce.invalidateAll();
        catalogCouponsList.invalidateAll();
        catalogDetailVideoList.invalidateAll();
        catalogShareExperience.invalidateAll();
        catalogBrand.invalidateAll();
        recommendBrandLayout.invalidateAll();
        catalogFaqs.invalidateAll();
        sellingPointField.invalidateAll();
        catalogDesField.invalidateAll();
        catalogUsageField.invalidateAll();
        catalogIngredientField.invalidateAll();
        catalogPicsField.invalidateAll();
        recommendLayout.invalidateAll();
        catalogDetailSubjectLayout.invalidateAll();
        // Schedules executeBindings instead of running it immediately, so several invalidations in
        // a row end in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads both flag words under the same lock that the setters and change handlers use.
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        // The includes are then asked in order, and the first one with pending work makes the
        // answer true.
        if (priceIntroduce.hasPendingBindings()) {
            return true;
        }
        if (catalogCouponsList.hasPendingBindings()) {
            return true;
        }
        if (catalogDetailVideoList.hasPendingBindings()) {
            return true;
        }
        if (catalogShareExperience.hasPendingBindings()) {
            return true;
        }
        if (catalogBrand.hasPendingBindings()) {
            return true;
        }
        if (recommendBrandLayout.hasPendingBindings()) {
            return true;
        }
        if (catalogFaqs.hasPendingBindings()) {
            return true;
        }
        if (sellingPointField.hasPendingBindings()) {
            return true;
        }
        if (catalogDesField.hasPendingBindings()) {
            return true;
        }
        if (catalogUsageField.hasPendingBindings()) {
            return true;
        }
        if (catalogIngredientField.hasPendingBindings()) {
            return true;
        }
        if (catalogPicsField.hasPendingBindings()) {
            return true;
        }
        if (recommendLayout.hasPendingBindings()) {
            return true;
        }
        if (catalogDetailSubjectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 215 is accepted; any other id returns false, telling the caller the value was
        // ignored.
        boolean variableSet = true;
        // 215 is the binding id of the viewModel variable
        if (215 == variableId) {
            // A value of any other type throws ClassCastException at this cast. A null value is
            // accepted and clears the model.
            setViewModel((me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel) {
        // Registers viewModel as observable local field 5, dropping the registration on any
        // previous model, so its property changes reach onChangeViewModel.
        updateRegistration(5, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x20 lies in both masks, so the next pass re-reads every getter and hands the new
            // model to the includes.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel variable changed, using the same id
        // 215 that setVariable accepts.
        notifyPropertyChanged(215);
        super.requestRebind();
    }
    public me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. Ids 0 to 14 map one-to-one to the includes and
        // the view model, with 5 being the model. Returning true makes the base class schedule a
        // rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSellingPoint((DbCatalogSellingPointBinding) object, fieldId);
            case 1 :
                return onChangeCatalogDetai((DbCatalogVideoListBinding) object, fieldId);
            case 2 :
                return onChangeCatalogIngre((DbCatalogIngredientBinding) object, fieldId);
            case 3 :
                return onChangeCatalogPicsF((DbCatalogPicsBinding) object, fieldId);
            case 4 :
                return onChangeCatalogBrand((DbCatalogBrandBinding) object, fieldId);
            case 5 :
                return onChangeViewModel((me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel) object, fieldId);
            case 6 :
                return onChangeCatalogShare((DbCatalogExperienceBinding) object, fieldId);
            case 7 :
                return onChangeRecommendLay((RecommendCatalogLayoutBinding) object, fieldId);
            case 8 :
                return onChangePriceIntrodu((DbCatalogPriceBinding) object, fieldId);
            case 9 :
                return onChangeCatalogFaqs((DbCatalogFaqsBinding) object, fieldId);
            case 10 :
                return onChangeCatalogDetai1((DbCatalogSubjectListBinding) object, fieldId);
            case 11 :
                return onChangeCatalogDesFi((DbCatalogDesBinding) object, fieldId);
            case 12 :
                return onChangeCatalogCoupo((DbCatalogCouponsBinding) object, fieldId);
            case 13 :
                return onChangeCatalogUsage((DbCatalogUsageBinding) object, fieldId);
            case 14 :
                return onChangeRecommendBra((DbRecommendBrandBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true; other field ids are ignored and return false. No
     * mask in executeBindings tests 0x1, so the bit only keeps hasPendingBindings true until the
     * next pass, which flushes every include.
     */
    private boolean onChangeSellingPoint(DbCatalogSellingPointBinding sellingPointField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern with bit 0x2. The twelve handlers after it differ only in the bit
     * they set, from 0x4 up to 0x4000, skipping 0x20.
     */
    private boolean onChangeCatalogDetai(DbCatalogVideoListBinding catalogDetailVideoList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogIngre(DbCatalogIngredientBinding catalogIngredientField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogPicsF(DbCatalogPicsBinding catalogPicsField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogBrand(DbCatalogBrandBinding catalogBrand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel ViewModel, int fieldId) {
        // Handles two notices. Field id 0, a whole-model change, sets 0x20 for a full recompute,
        // while property id 182 sets only 0x8000.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // a single observed property of the view model
            case 182: {
                synchronized(this) {
                        // 0x8000 falls inside 0x18020 but outside 0x10020. The next pass therefore
                        // re-reads only isShowTaxFee and updates the tax fee arrow drawable and
                        // the visibility of taxFeeIntroduce, while every other view keeps its
                        // value.
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogShare(DbCatalogExperienceBinding catalogShareExperience, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRecommendLay(RecommendCatalogLayoutBinding recommendLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePriceIntrodu(DbCatalogPriceBinding priceIntroduce, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogFaqs(DbCatalogFaqsBinding catalogFaqs, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogDetai1(DbCatalogSubjectListBinding catalogDetailSubjectLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogDesFi(DbCatalogDesBinding catalogDesField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogCoupo(DbCatalogCouponsBinding catalogCouponsList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCatalogUsage(DbCatalogUsageBinding catalogUsageField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Its bit 0x4000 makes the pass run recommendBrandLayout's executePendingBindings. Unlike the
     * other includes, that binding is never given the view model below.
     */
    private boolean onChangeRecommendBra(DbRecommendBrandBinding recommendBrandLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Both flag words are copied and zeroed under the lock in one step. A change arriving
        // mid-pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each local starts as null, false or 0, which equals View.VISIBLE. With a null view model
        // the getters are skipped and these defaults feed the visibility expressions; for example,
        // hideRawPrice stays false, so jpStorefrontPrice ends up VISIBLE.
        java.lang.String catalogTips = null;
        java.lang.String catalogPriceLabel = null;
        java.lang.String catalogServiceImg = null;
        java.lang.String catalogPiccIcon = null;
        java.lang.String promotionDescText = null;
        java.lang.String viewModelTitleTips = null;
        java.lang.String viewModelTaxDescription = null;
        java.lang.CharSequence viewModelDepresedRawPrice = null;
        java.lang.CharSequence viewModelCountryRawPrice = null;
        java.lang.CharSequence viewModelGuidePrice = null;
        me.bolo.android.client.catalog.CatalogEventHandler viewModelEventHandler = null;
        me.bolo.android.client.model.catalog.Catalog catalog = null;
        me.bolo.android.client.model.catalog.Catalog catalogForRules = null;
        java.util.ArrayList<me.bolo.android.client.model.catalog.CatalogRule> catalogRules = null;
        me.bolo.android.client.catalog.PromotionDesc catalogPromotionDesc = null;
        android.view.View.OnClickListener featureLableListener = null;
        android.view.View.OnClickListener promotionLinkListener = null;
        android.view.View.OnClickListener taxFeeListener = null;
        android.view.View.OnClickListener piccListener = null;
        android.graphics.drawable.Drawable taxFeeDrawableRight = null;
        boolean hideRawPrice = false;
        boolean hasFlashSale = false;
        boolean showCatalogAnnotation = false;
        boolean showDomesticPrice = false;
        boolean bolomeOriginPriceAdvantage = false;
        boolean hasBondedZone = false;
        boolean showSpecial = false;
        boolean shouldHidePrice = false;
        boolean showTaxDetail = false;
        boolean showTaxFee = false;
        boolean catalogBookingOnly = false;
        boolean hasPromotionDesc = false;
        boolean hasPromotionDescText = false;
        boolean rulesEmpty = false;
        boolean originAdvantageForHide = false;
        boolean noOriginAdvantage = false;
        boolean bolomeDiscountPriceAdvantage = false;
        boolean noDiscountAdvantage = false;
        boolean noPriceAdvantage = false;
        boolean originOrDomestic = false;
        int jpStorefrontPriceVisibility = 0;
        int flashSaleVisibility = 0;
        int annotationVisibility = 0;
        int ruleAnnotationVisibility = 0;
        int domesticPriceVisibility = 0;
        int bolomePriceAdvantageVisibility = 0;
        int piccVisibility = 0;
        int depresedPriceVisibility = 0;
        int taxFeeVisibility = 0;
        int taxFeeIntroduceVisibility = 0;
        int bookingOnlyVisibility = 0;
        int tipsVisibility = 0;
        int serviceImgVisibility = 0;
        int priceLabelVisibility = 0;
        int promotionDescVisibility = 0;
        int emptyTextVisibility = 0;
        int domesticPriceTopEmptyVisibility = 0;
        me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel = mViewModel;

        // 0x18020 covers the model (0x20), its observed property (0x8000) and full invalidation
        // (0x10000). The inner 0x10020 test excludes the case where only the property changed.
        if ((dirtyFlags & 0x18020L) != 0) {
            if ((dirtyFlags & 0x10020L) != 0) {
                // All getters are skipped when no model is set, leaving the defaults above in
                // place.
                if (viewModel != null) {
                    viewModelDepresedRawPrice = viewModel.getDepresedRawPrice();
                    viewModelEventHandler = viewModel.getEventHandler();
                    hideRawPrice = viewModel.hideRawPrice();
                    hasFlashSale = viewModel.hasFlashSale();
                    viewModelCountryRawPrice = viewModel.getCountryRawPrice();
                    showCatalogAnnotation = viewModel.showCatalogAnnotation();
                    showDomesticPrice = viewModel.showDomesticPrice();
                    viewModelTitleTips = viewModel.getTitleTips();
                    bolomeOriginPriceAdvantage = viewModel.bolomeOriginPriceAdvantage();
                    hasBondedZone = viewModel.hasBondedZone();
                    viewModelGuidePrice = viewModel.getGuidePrice();
                    viewModelTaxDescription = viewModel.getTaxDescription();
                    showSpecial = viewModel.showSpecial();
                    catalog = viewModel.getCatalog();
                    shouldHidePrice = viewModel.shouldHidePrice();
                    showTaxDetail = viewModel.showTaxDetail();
                }
                // Each boolean sets one of a pair of branch bits in the local copy. Later blocks
                // test these bits to learn which branch was taken without calling the getter
                // again.
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (hideRawPrice) {
                        dirtyFlags |= 0x4000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (hasFlashSale) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (showCatalogAnnotation) {
                        // When showCatalogAnnotation is true, bit 0x4000000 is set. That bit gates
                        // the rules lookup further down, the only case in which rulesEmpty affects
                        // a view.
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (showDomesticPrice) {
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (bolomeOriginPriceAdvantage) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (hasBondedZone) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (showSpecial) {
                        dirtyFlags |= 0x10000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (shouldHidePrice) {
                        // When shouldHidePrice is false, 0x2000000000000000 is set instead. That
                        // bit gates the second read of bolomeOriginPriceAdvantage and the
                        // noPriceAdvantage calculation below.
                        dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (showTaxDetail) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // Listeners are built only when the model supplies an event handler. Otherwise all
                // four listener locals stay null, and the views below get null click listeners.
                if (viewModelEventHandler != null) {
                    if (mFeatureLableClickListener == null) {
                        mFeatureLableClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null handler, so the same
                    // object is reattached on each pass with only its handler replaced.
                    featureLableListener = mFeatureLableClickListener.setValue(viewModelEventHandler);
                    if (mPromotionLinkClickListener == null) {
                        mPromotionLinkClickListener = new OnClickListenerImpl1();
                    }
                    promotionLinkListener = mPromotionLinkClickListener.setValue(viewModelEventHandler);
                    if (mTaxFeeClickListener == null) {
                        mTaxFeeClickListener = new OnClickListenerImpl2();
                    }
                    taxFeeListener = mTaxFeeClickListener.setValue(viewModelEventHandler);
                    if (mPiccClickListener == null) {
                        mPiccClickListener = new OnClickListenerImpl3();
                    }
                    piccListener = mPiccClickListener.setValue(viewModelEventHandler);
                }
                // hideRawPrice is inverted: true gives GONE and false gives VISIBLE. The seven
                // lines after it map true to VISIBLE instead.
                jpStorefrontPriceVisibility = ((hideRawPrice) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                flashSaleVisibility = ((hasFlashSale) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                annotationVisibility = ((showCatalogAnnotation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                domesticPriceVisibility = ((showDomesticPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                bolomePriceAdvantageVisibility = ((bolomeOriginPriceAdvantage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                piccVisibility = ((hasBondedZone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                depresedPriceVisibility = ((showSpecial) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                taxFeeVisibility = ((showTaxDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A null catalog leaves tips, price label, service image and icon null and
                // bookingOnly false. The checks below turn those into GONE for the tips, label,
                // service image, booking badge and promotion description.
                if (catalog != null) {
                    catalogTips = catalog.tips;
                    catalogPriceLabel = catalog.priceLabel;
                    catalogPromotionDesc = catalog.promotionDesc;
                    catalogBookingOnly = catalog.bookingOnly;
                    catalogServiceImg = catalog.serviceImg;
                    catalogPiccIcon = catalog.piccIcon;
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (catalogBookingOnly) {
                        dirtyFlags |= 0x100000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                // TextUtils.isEmpty is true for null as well as for zero-length text, so both hide
                // the matching view.
                boolean tipsEmpty = android.text.TextUtils.isEmpty(catalogTips);
                boolean priceLabelEmpty = android.text.TextUtils.isEmpty(catalogPriceLabel);
                hasPromotionDesc = catalogPromotionDesc != null;
                bookingOnlyVisibility = ((catalogBookingOnly) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                boolean serviceImgEmpty = android.text.TextUtils.isEmpty(catalogServiceImg);
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (tipsEmpty) {
                        dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    // When hasPromotionDesc is true, bit 0x10000000 is set. That is the only case
                    // in which the description text is checked for emptiness below.
                    if (hasPromotionDesc) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (serviceImgEmpty) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // desc is read only when a promotion description object exists, so
                // promotionDescText stays null otherwise.
                if (catalogPromotionDesc != null) {
                    promotionDescText = catalogPromotionDesc.desc;
                }
                tipsVisibility = ((tipsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                boolean hasPriceLabel = !priceLabelEmpty;
                serviceImgVisibility = ((serviceImgEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if ((dirtyFlags & 0x10020L) != 0) {
                    if (hasPriceLabel) {
                        dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                // This single visibility also drives priceLableEmpty, so the spacer disappears
                // together with the label.
                priceLabelVisibility = ((hasPriceLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This getter runs whenever 0x18020 is set, including the property-only case from id
            // 182 in which the block above was skipped.
            if (viewModel != null) {
                showTaxFee = viewModel.isShowTaxFee();
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                if (showTaxFee) {
                    dirtyFlags |= 0x1000000000000L;
                    dirtyFlags |= 0x40000000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000000L;
                    dirtyFlags |= 0x20000000000000L;
                }
            }
            taxFeeIntroduceVisibility = ((showTaxFee) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if (showTaxFee) {
                // True shows the ic_tax_up arrow and false shows ic_tax_down. The drawable is
                // fetched through taxFee's resources on every pass that reaches here.
                taxFeeDrawableRight = android.databinding.DynamicUtil.getDrawableFromResource(this.taxFee, R.drawable.ic_tax_up);
            }
            else {
                taxFeeDrawableRight = android.databinding.DynamicUtil.getDrawableFromResource(this.taxFee, R.drawable.ic_tax_down);
            }
        }
        // Runs when shouldHidePrice is false (0x2000000000000000) or showCatalogAnnotation is true
        // (0x4000000). Those are the only cases in which noOriginAdvantage or rulesEmpty affects a
        // visibility.
        if ((dirtyFlags & 0x2000000004000000L) != 0) {
            if ((dirtyFlags & 0x2000000000000000L) != 0) {
                if (viewModel != null) {
                    // Reads bolomeOriginPriceAdvantage from the model again. With no model it
                    // stays false, which makes noOriginAdvantage true.
                    originAdvantageForHide = viewModel.bolomeOriginPriceAdvantage();
                }
                noOriginAdvantage = !originAdvantageForHide;
                if ((dirtyFlags & 0x2000000000000000L) != 0) {
                    if (noOriginAdvantage) {
                        // When noOriginAdvantage is true, 0x40000000000 is set, which asks the
                        // later block to fetch the discount advantage for noDiscountAdvantage.
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (viewModel != null) {
                    // getCatalog is called again here to reach the rule list. Its emptiness
                    // decides whether the rule annotation view in slot 16 appears.
                    catalogForRules = viewModel.getCatalog();
                }
                if (catalogForRules != null) {
                    catalogRules = catalogForRules.rules;
                }
                rulesEmpty = me.bolo.android.client.utils.Utils.isListEmpty(catalogRules);
            }
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            // bolomeOriginPriceAdvantage || showDomesticPrice
            originOrDomestic = (bolomeOriginPriceAdvantage) ? true : showDomesticPrice;
            if ((dirtyFlags & 0x10020L) != 0) {
                // True sets 0x1 in the second flag word. False sets 0x8000000000000000, the sign
                // bit of the first word, which makes the discount getter worth calling because
                // anyPriceAdvantage then depends on it. The & tests with that bit still work
                // because they compare against zero.
                if (originOrDomestic) {
                    dirtyFlags_1 |= 0x1L;
                }
                else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        }
        // The text is checked only when a description object exists. Otherwise
        // hasPromotionDescText stays false, which the and-expression below would ignore anyway.
        if ((dirtyFlags & 0x10000000L) != 0) {
            hasPromotionDescText = !android.text.TextUtils.isEmpty(promotionDescText);
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            // This is showCatalogAnnotation && rulesEmpty. With the annotation on and no rules,
            // mboundView16 becomes VISIBLE; with the annotation off, it is GONE whatever the
            // rules.
            boolean showRuleAnnotation = (showCatalogAnnotation) ? rulesEmpty : false;
            // This is hasPromotionDesc && non-empty desc. Both must hold before mboundView3 shows
            // the description.
            boolean showPromotionDesc = (hasPromotionDesc) ? hasPromotionDescText : false;
            if ((dirtyFlags & 0x10020L) != 0) {
                if (showRuleAnnotation) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10020L) != 0) {
                if (showPromotionDesc) {
                    dirtyFlags |= 0x400000000000000L;
                }
                else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            ruleAnnotationVisibility = ((showRuleAnnotation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            promotionDescVisibility = ((showPromotionDesc) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // bolomeDiscountPriceAdvantage is fetched only when originOrDomestic was false or
        // noOriginAdvantage was true, the two cases in which a later expression uses it.
        if ((dirtyFlags & 0x8000040000000000L) != 0) {
            if (viewModel != null) {
                bolomeDiscountPriceAdvantage = viewModel.bolomeDiscountPriceAdvantage();
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                // noDiscountAdvantage is needed only for noPriceAdvantage, so it is computed only
                // when noOriginAdvantage was true.
                noDiscountAdvantage = !bolomeDiscountPriceAdvantage;
            }
        }
        // Computed only when shouldHidePrice is false. When shouldHidePrice is true,
        // hidePriceTopEmpty is already true and noPriceAdvantage is never consulted.
        if ((dirtyFlags & 0x2000000000000000L) != 0) {
            // !bolomeOriginPriceAdvantage && !bolomeDiscountPriceAdvantage
            noPriceAdvantage = (noOriginAdvantage) ? noDiscountAdvantage : false;
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            // This is originOrDomestic || bolomeDiscountPriceAdvantage. Trace: origin false,
            // domestic false, discount true gives true, so emptyText is VISIBLE; all three false
            // gives GONE.
            boolean anyPriceAdvantage = (originOrDomestic) ? true : bolomeDiscountPriceAdvantage;
            if ((dirtyFlags & 0x10020L) != 0) {
                if (anyPriceAdvantage) {
                    dirtyFlags |= 0x100000000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
            emptyTextVisibility = ((anyPriceAdvantage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            // This is shouldHidePrice || noPriceAdvantage, with the visibility inverted. Trace:
            // shouldHidePrice false, origin false, discount true gives noPriceAdvantage false, so
            // domesticPriceTopEmpty stays VISIBLE; with both advantages false it becomes GONE.
            boolean hidePriceTopEmpty = (shouldHidePrice) ? true : noPriceAdvantage;
            if ((dirtyFlags & 0x10020L) != 0) {
                if (hidePriceTopEmpty) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            domesticPriceTopEmptyVisibility = ((hidePriceTopEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x10020L) != 0) {
            // Every value below is pushed only on a model change or a full invalidation. Each
            // include except recommendBrandLayout receives this binding's view model, which may be
            // null.
            this.bolomePriceAdvantage.setVisibility(bolomePriceAdvantageVisibility);
            this.bookingOnly.setVisibility(bookingOnlyVisibility);
            this.catalogBrand.setViewModel(viewModel);
            this.catalogCouponsList.setViewModel(viewModel);
            this.catalogDesField.setViewModel(viewModel);
            this.catalogDetailSubjectLayout.setViewModel(viewModel);
            this.catalogDetailVideoList.setViewModel(viewModel);
            this.catalogFaqs.setViewModel(viewModel);
            this.catalogFeatureLayout.setOnClickListener(featureLableListener);
            this.catalogIngredientField.setViewModel(viewModel);
            this.catalogPicsField.setViewModel(viewModel);
            this.catalogShareExperience.setViewModel(viewModel);
            this.catalogUsageField.setViewModel(viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.depresedPrice, viewModelDepresedRawPrice);
            this.depresedPrice.setVisibility(depresedPriceVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.domesticPrice, viewModelGuidePrice);
            this.domesticPrice.setVisibility(domesticPriceVisibility);
            this.domesticPriceTopEmpty.setVisibility(domesticPriceTopEmptyVisibility);
            this.emptyText.setVisibility(emptyTextVisibility);
            this.ivPicc.setOnClickListener(piccListener);
            this.ivPicc.setVisibility(piccVisibility);
            // The picc icon address comes straight from the catalog and stays null when no catalog
            // is loaded.
            me.bolo.android.image.ImageBindingAdapter.bindPiccIcon(this.ivPicc, catalogPiccIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jpStorefrontPrice, viewModelCountryRawPrice);
            this.jpStorefrontPrice.setVisibility(jpStorefrontPriceVisibility);
            this.mboundView16.setVisibility(ruleAnnotationVisibility);
            // mboundView17 and mboundView18 share one visibility, so the two annotation views
            // always appear and disappear together.
            this.mboundView17.setVisibility(annotationVisibility);
            this.mboundView18.setVisibility(annotationVisibility);
            this.mboundView20.setVisibility(serviceImgVisibility);
            me.bolo.android.image.ImageBindingAdapter.loadServiceImg(this.mboundView20, catalogServiceImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelTitleTips);
            this.mboundView21.setVisibility(tipsVisibility);
            // mboundView3 gets its click listener, text and visibility together, so the promotion
            // link is tappable only while it is shown.
            this.mboundView3.setOnClickListener(promotionLinkListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, promotionDescText);
            this.mboundView3.setVisibility(promotionDescVisibility);
            this.priceIntroduce.setViewModel(viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceLable, catalogPriceLabel);
            this.priceLable.setVisibility(priceLabelVisibility);
            this.priceLableEmpty.setVisibility(priceLabelVisibility);
            this.recommendLayout.setViewModel(viewModel);
            this.rlFlashSalePanel.setVisibility(flashSaleVisibility);
            this.sellingPointField.setViewModel(viewModel);
            this.taxFee.setOnClickListener(taxFeeListener);
            this.taxFee.setVisibility(taxFeeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taxFeeIntroduce, viewModelTaxDescription);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // The tax fee arrow and taxFeeIntroduce visibility are refreshed both by full updates
            // and by the property-only change 0x8000.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.taxFee, taxFeeDrawableRight);
            this.taxFeeIntroduce.setVisibility(taxFeeIntroduceVisibility);
        }
        // Includes are flushed on every pass whatever the flags, so their own pending changes
        // apply in the same pass as this binding's.
        this.priceIntroduce.executePendingBindings();
        this.catalogCouponsList.executePendingBindings();
        this.catalogDetailVideoList.executePendingBindings();
        this.catalogShareExperience.executePendingBindings();
        this.catalogBrand.executePendingBindings();
        this.recommendBrandLayout.executePendingBindings();
        this.catalogFaqs.executePendingBindings();
        this.sellingPointField.executePendingBindings();
        this.catalogDesField.executePendingBindings();
        this.catalogUsageField.executePendingBindings();
        this.catalogIngredientField.executePendingBindings();
        this.catalogPicsField.executePendingBindings();
        this.recommendLayout.executePendingBindings();
        this.catalogDetailSubjectLayout.executePendingBindings();
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Set by setValue in executeBindings. onClick relies on it being non-null, which holds
         * because a view receives this listener only when setValue has returned it.
         */
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        /**
         * Returns null for a null handler, so the caller attaches no listener rather than one that
         * would fail on click.
         */
        public OnClickListenerImpl3 setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.growingio.android.sdk.instrumentation.Instrumented
        public void onClick(android.view.View view) {
            // Reports the click to the VdsAgent hook first, then forwards the view to the
            // handler's picc callback; this listener is attached to ivPicc.
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
            this.value.onClickPicc(view);
        }
    }
    /**
     * Attached to catalogFeatureLayout. It reports to the VdsAgent hook and then calls
     * onClickFeatureLable, with the same null contract as OnClickListenerImpl3.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.growingio.android.sdk.instrumentation.Instrumented
        public void onClick(android.view.View view) {
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
            this.value.onClickFeatureLable(view);
        }
    }
    /**
     * Attached to the promotion description view in slot 3. It forwards clicks to
     * onClickPromotionLink after the VdsAgent hook.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl1 setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.growingio.android.sdk.instrumentation.Instrumented
        public void onClick(android.view.View view) {
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
            this.value.onClickPromotionLink(view);
        }
    }
    /**
     * Attached to taxFee. It forwards clicks to onClickTaxFee after the VdsAgent hook, while the
     * binding separately swaps the up and down arrows according to isShowTaxFee.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl2 setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.growingio.android.sdk.instrumentation.Instrumented
        public void onClick(android.view.View view) {
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
            this.value.onClickTaxFee(view);
        }
    }
    /**
     * Uses the default DataBindingComponent; the four-argument overload lets a caller pass its
     * own.
     */
    public static DbCatalogDetailsContentBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogDetailsContentBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding created for the new view.
        return android.databinding.DataBindingUtil.<DbCatalogDetailsContentBinding>inflate(inflater, me.bolo.android.client.R.layout.db_catalog_details_content, root, attachToRoot, bindingComponent);
    }
    public static DbCatalogDetailsContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogDetailsContentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout parameters are not resolved against any
        // container, and then binds the new view.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.db_catalog_details_content, null, false), bindingComponent);
    }
    public static DbCatalogDetailsContentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogDetailsContentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. Any other tag, or none, throws RuntimeException
        // before a wrongly shaped binding can be built.
        if (!"layout/db_catalog_details_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Only reached once the tag matches, so the constructor's slot casts line up with the
        // layout's views.
        return new DbCatalogDetailsContentBinding(bindingComponent, view);
    }
}
