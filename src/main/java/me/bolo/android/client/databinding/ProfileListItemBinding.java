/*
 * Binds one profile list row. A ProfileListItem supplies the title, the unread count and the
 * visibility of the count, notification icon, status text and divider. A ProfileEventHandler
 * supplies the row's click target. Each setter stores its variable, marks a dirty bit and requests
 * a rebind; executeBindings later takes and clears the bits under the object lock and updates only
 * the views tied to what changed. Bit 0x1 is the handler, 0x2 the item and 0x4 a full
 * invalidation, so the masks 0x5 and 0x6 select handler work and item work.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.model.profile.ProfileListItem;
import me.bolo.android.client.profile.event.ProfileEventHandler;

public class ProfileListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 and 7 of the array filled by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_coupon, 6);
        sViewsWithIds.put(R.id.iv_profile_icon, 7);
    }
    // views
    public final ImageView ivNotification;
    public final ImageView ivProfileIcon;
    private final LinearLayout mboundView0;
    public final RelativeLayout profileCoupon;
    public final TextView tvCount;
    public final TextView tvProfileTitle;
    public final TextView tvStatus;
    public final View vDividerLine;
    // variables
    private OnClickListenerImpl mEventHandlerOnClickItemAndroidViewViewOnClickListener;
    private ProfileEventHandler mEventHandler;
    private ProfileListItem mProfileListItem;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to 0x4, which still
     * falls inside both the 0x5 and 0x6 masks.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProfileListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are mapped. Slots 6 and 7 come from the id table and keep their tags, while
        // the views in slots 0 to 5 have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivNotification = (ImageView) bindings[2];
        this.ivNotification.setTag(null);
        this.ivProfileIcon = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileCoupon = (RelativeLayout) bindings[6];
        this.tvCount = (TextView) bindings[3];
        this.tvCount.setTag(null);
        this.tvProfileTitle = (TextView) bindings[1];
        this.tvProfileTitle.setTag(null);
        this.tvStatus = (TextView) bindings[4];
        this.tvStatus.setTag(null);
        this.vDividerLine = (View) bindings[5];
        this.vDividerLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because it lies in both masks, so
                // the next pass rewrites every view and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value before the
            // constructor resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // An unrecognised id leaves both variables unchanged and returns false, telling the
            // caller this layout has no such variable.
            if (53 == variableId) {
                // A value of the wrong type throws ClassCastException from these casts.
                setEventHandler((ProfileEventHandler) variable);
            }
            else if (133 == variableId) {
                setProfileListItem((ProfileListItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Takes effect at the next executeBindings, which rebuilds the root's click listener from this
     * handler. A null handler leaves the root with no listener.
     */
    public void setEventHandler(ProfileEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public ProfileEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Null is allowed. executeBindings then leaves every flag false, hiding the count,
     * notification, status and divider, sets the count text to "0" and sets a null title.
     */
    public void setProfileListItem(ProfileListItem ProfileListItem) {
        this.mProfileListItem = ProfileListItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    public ProfileListItem getProfileListItem() {
        return mProfileListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed for field changes. A change inside an item that is already
        // set shows only after a setter or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock. A setter that runs during this
            // pass sets a fresh bit and requests another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the item is null: false flags, a zero count, a null title and
        // no listener.
        int profileListItemIsCountVisiableViewVISIBLEViewGONE = 0;
        java.lang.String stringValueOfProfileListItemUnreadCount = null;
        me.bolo.android.client.model.profile.ProfileListItem profileListItem = mProfileListItem;
        boolean profileListItemIsCountVisiable = false;
        int profileListItemIsDividerLineVisiableViewVISIBLEViewGONE = 0;
        java.lang.String profileListItemGetTitle = null;
        android.view.View.OnClickListener eventHandlerOnClickItemAndroidViewViewOnClickListener = null;
        int profileListItemUnreadCount = 0;
        int profileListItemIsStatusTextVisiableViewVISIBLEViewGONE = 0;
        boolean profileListItemIsNotificationVisiable = false;
        int profileListItemIsNotificationVisiableViewVISIBLEViewGONE = 0;
        me.bolo.android.client.profile.event.ProfileEventHandler eventHandler = mEventHandler;
        boolean profileListItemIsStatusTextVisiable = false;
        boolean profileListItemIsDividerLineVisiable = false;

        if ((dirtyFlags & 0x5L) != 0) {



                if (eventHandler != null) {
                    // read eventHandler::onClickItem
                    if (mEventHandlerOnClickItemAndroidViewViewOnClickListener == null) {
                        mEventHandlerOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // One listener instance is created once and reused across passes, with its
                    // handler replaced each time. When the handler is null this block is skipped
                    // and the local listener stays null.
                    eventHandlerOnClickItemAndroidViewViewOnClickListener = mEventHandlerOnClickItemAndroidViewViewOnClickListener.setValue(eventHandler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Every item value is read here, so each getter is called once per pass.
                if (profileListItem != null) {
                    // read profileListItem.isCountVisiable()
                    profileListItemIsCountVisiable = profileListItem.isCountVisiable();
                    // read profileListItem.getTitle()
                    profileListItemGetTitle = profileListItem.getTitle();
                    // read profileListItem.isNotificationVisiable()
                    profileListItemIsNotificationVisiable = profileListItem.isNotificationVisiable();
                    // read profileListItem.isStatusTextVisiable()
                    profileListItemIsStatusTextVisiable = profileListItem.isStatusTextVisiable();
                    // read profileListItem.unreadCount
                    profileListItemUnreadCount = profileListItem.unreadCount;
                    // read profileListItem.isDividerLineVisiable()
                    profileListItemIsDividerLineVisiable = profileListItem.isDividerLineVisiable();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(profileListItemIsCountVisiable) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(profileListItemIsNotificationVisiable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(profileListItemIsStatusTextVisiable) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(profileListItemIsDividerLineVisiable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

            // Each flag maps true to VISIBLE and false to GONE, so a hidden view takes no layout
            // space.
            profileListItemIsCountVisiableViewVISIBLEViewGONE = profileListItemIsCountVisiable ? View.VISIBLE : View.GONE;
            profileListItemIsNotificationVisiableViewVISIBLEViewGONE = profileListItemIsNotificationVisiable ? View.VISIBLE : View.GONE;
            profileListItemIsStatusTextVisiableViewVISIBLEViewGONE = profileListItemIsStatusTextVisiable ? View.VISIBLE : View.GONE;
            // The count text is built even when its view is GONE. For example, unreadCount 12
            // gives the text "12".
            stringValueOfProfileListItemUnreadCount = java.lang.String.valueOf(profileListItemUnreadCount);
            profileListItemIsDividerLineVisiableViewVISIBLEViewGONE = profileListItemIsDividerLineVisiable ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.ivNotification.setVisibility(profileListItemIsNotificationVisiableViewVISIBLEViewGONE);
            // These writes, and the notification icon's just above, run only when bit 0x2 or 0x4
            // was set, so a handler change alone leaves them untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, stringValueOfProfileListItemUnreadCount);
            this.tvCount.setVisibility(profileListItemIsCountVisiableViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfileTitle, profileListItemGetTitle);
            this.tvStatus.setVisibility(profileListItemIsStatusTextVisiableViewVISIBLEViewGONE);
            this.vDividerLine.setVisibility(profileListItemIsDividerLineVisiableViewVISIBLEViewGONE);
        }
        // Runs after a handler change or a full invalidation. With a null handler this passes null
        // and removes the row's click listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(eventHandlerOnClickItemAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that onClick forwards to; each setValue call replaces it.
         */
        private ProfileEventHandler value;
        public OnClickListenerImpl setValue(ProfileEventHandler value) {
            this.value = value;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // The click is reported to VdsAgent before the handler runs. value is non-null while
            // the listener is attached, because executeBindings attaches it only after a non-null
            // setValue.
            VdsAgent.onClick(this, view);
            this.value.onClickItem(view); 
        }
    }

    public static ProfileListItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Each overload without a component falls back to the default binding component.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileListItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ProfileListItemBinding)DataBindingUtil.<ProfileListItemBinding>inflate(inflater, me.bolo.android.client.R.layout.profile_list_item, container, attachToParent, bindingComponent);
    }
    public static ProfileListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root's tag is checked.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.profile_list_item, null, false), bindingComponent);
    }
    public static ProfileListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other view, including an untagged one, is
        // rejected before a binding is built.
        if (!"layout/profile_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileListItemBinding(bindingComponent, view);
    }
}
