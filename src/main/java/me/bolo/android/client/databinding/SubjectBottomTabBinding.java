/*
 * Binds a HotTheme and a selected flag onto a tab made of a root RelativeLayout, two
 * SimpleDraweeView icons and a name TextView. Each setter stores its value, ORs in a dirty bit
 * (0x1 for the theme, 0x2 for the flag, 0x4 for everything) and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The flag
 * decides which icon shows and the name's color, while the theme supplies both icon URLs.
 * Instances come from the inflate and bind factories, which end in the constructor.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.home.HotTheme;
import me.bolo.android.image.ImageBindingAdapter;

public class SubjectBottomTabBinding extends ViewDataBinding {
    /**
     * Both are null because the layout has no included layouts and no views that carry only an id,
     * so mapBindings gets nothing extra to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout mboundView0;
    public final SimpleDraweeView subjectMenuIcon;
    public final TextView subjectMenuName;
    public final SimpleDraweeView subjectSelectedMenuIcon;
    // variables
    private HotTheme mHotTheme;
    private boolean mSelected;
    /**
     * Starts with every bit set so nothing counts as bound yet; the constructor then narrows it to
     * 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SubjectBottomTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings gathers the 4 tagged views of the layout; indices 0 to 3 are root, plain
        // icon, selected icon and name, and each tag is cleared once its view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subjectMenuIcon = (SimpleDraweeView) bindings[1];
        this.subjectMenuIcon.setTag(null);
        this.subjectMenuName = (TextView) bindings[3];
        this.subjectMenuName.setTag(null);
        this.subjectSelectedMenuIcon = (SimpleDraweeView) bindings[2];
        this.subjectSelectedMenuIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks executeBindings tests (0x5 and 0x6), so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so a caller can tell the variable isn't part of this layout; 62
        // routes to setHotTheme and 123 to setSelected, matching the ids these setters notify. A
        // null value for 123 throws NullPointerException when the Boolean is unboxed.
        boolean variableSet = true;
        switch (variableId) {
            case 62 :
                setHotTheme((HotTheme) variable);
                break;
            case 123 :
                setSelected((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHotTheme(HotTheme HotTheme) {
        this.mHotTheme = HotTheme;
        synchronized(this) {
            // OR keeps bits already pending, so setting both variables before a pass yields 0x3
            // and both groups of views update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public HotTheme getHotTheme() {
        return mHotTheme;
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside an existing HotTheme are not
        // seen until setHotTheme is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock; a setter that runs while views are being
        // written sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hotThemebtnIcon3aHotTheme = null;
        java.lang.String hotThemebtnIcon3HotTheme = null;
        int selectedViewVISIBLEViewGONE = 0;
        me.bolo.android.client.model.home.HotTheme hotTheme = mHotTheme;
        int colorBoloRedColorLightGrey = 0;
        boolean selectedRed10Blue = false;
        int selectedViewVISIBLEViewGONE1 = 0;
        boolean selected = mSelected;

        // 0x5 is the theme bit or the all bit; with a null theme both URLs stay null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (hotTheme != null) {
                // read hotTheme.btn_icon_3a
                hotThemebtnIcon3aHotTheme = hotTheme.btn_icon_3a;
                // read hotTheme.btn_icon_3
                hotThemebtnIcon3HotTheme = hotTheme.btn_icon_3;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

            // Holds the inverse flag for the plain icon; with selected true the selected icon is
            // VISIBLE, the plain icon GONE and the name red, and with false it is the reverse with
            // light grey.
            selectedRed10Blue = !selected;

                if (selected) {
                    // read Selected ? View.VISIBLE : View.GONE
                    selectedViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    // read Selected ? View.VISIBLE : View.GONE
                    selectedViewVISIBLEViewGONE = View.GONE;
                }

                // read Selected ? R.color.bolo_red : R.color.light_grey
                boolean selectedRed10BlueObject = false;
                // The chosen color resource is resolved against the root view through DynamicUtil,
                // giving a color value rather than a resource id.
                if (selected) {
                    // read Selected ? R.color.bolo_red : R.color.light_grey
                    selectedRed10BlueObject = true;
                } else {
                    // read Selected ? R.color.bolo_red : R.color.light_grey
                    selectedRed10BlueObject = false;
                }
                // read Selected ? @color/bolo_red : @color/light_grey
                colorBoloRedColorLightGrey = selectedRed10BlueObject ? DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_red) : DynamicUtil.getColorFromResource(getRoot(), R.color.light_grey);

            if ((dirtyFlags & 0x6L) != 0) {
                if(selectedRed10Blue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !Selected ? View.VISIBLE : View.GONE
                selectedViewVISIBLEViewGONE1 = selectedRed10Blue ? View.VISIBLE : View.GONE;
        }

        // Visibility and color are written only when the flag or the all bit was dirty, so a
        // theme-only change leaves them alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.subjectMenuIcon.setVisibility(selectedViewVISIBLEViewGONE1);
            this.subjectMenuName.setTextColor(colorBoloRedColorLightGrey);
            this.subjectSelectedMenuIcon.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each icon gets its own URL: the plain icon uses btn_icon_3 and the selected icon
            // btn_icon_3a.
            ImageBindingAdapter.bindTabHostIcon(this.subjectMenuIcon, hotThemebtnIcon3HotTheme);
            ImageBindingAdapter.bindTabHostIcon(this.subjectSelectedMenuIcon, hotThemebtnIcon3aHotTheme);
        }
    }

    /**
     * Inflates the view and returns the binding.
     */
    public static SubjectBottomTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view and returns the binding.
     */
    public static SubjectBottomTabBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates subject_bottom_tab under root and returns this binding for it.
        return (SubjectBottomTabBinding) DataBindingUtil.<SubjectBottomTabBinding>inflate(inflater, R.layout.subject_bottom_tab, root, attachToRoot,
            bindingComponent);
    }

    /**
     * Inflates the view and returns the binding.
     */
    public static SubjectBottomTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view and returns the binding.
     */
    public static SubjectBottomTabBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so the caller must add the returned root to a
        // container itself.
        final android.view.View root = inflater.inflate(R.layout.subject_bottom_tab, null, false);
        return bind(root, bindingComponent);
    }

    public static SubjectBottomTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SubjectBottomTabBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly "layout/subject_bottom_tab_0" is accepted; any other
        // view, or one with no tag, throws.
        if (!"layout/subject_bottom_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectBottomTabBinding(bindingComponent, view);
    }
    
}
