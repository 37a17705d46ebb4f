/*
 * Loads the red envelope icon of a RedEnvelopeEntrance into an ImageView with Glide. setModel
 * stores the model and sets bit 0x1. executeBindings takes and clears the bits under the lock.
 * When the model or everything is dirty, it builds the icon URL from BolomeApi.STATIC_URI, the
 * icon path and the circle size, then hands the URL to Glide. The model is not observed, so a
 * changed icon shows only after another setModel or invalidateAll.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.bolo.android.client.R;
import me.bolo.android.client.model.RedEnvelopeEntrance;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * Binds the red envelope entrance of the order list: its icon, loaded from the model's
 * redEnvelope.icon. Dirty bits: 0x1 is the model, 0x2 is everything.
 */
public class RedEnvelopEntranceBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the icon's id to slot 1, so the constructor finds it by id; slot 0 is the root.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.red_envelope_icon, 1);
    }
    // views
    private final FrameLayout mboundView0;
    public final ImageView redEnvelopeIcon;
    // variables
    private RedEnvelopeEntrance mModel;
    /**
     * Starts as all ones; invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RedEnvelopEntranceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's marker tag; the icon is found by id and has no such tag.
        this.mboundView0.setTag(null);
        this.redEnvelopeIcon = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** The model is set through setModel only. */
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setModel(RedEnvelopeEntrance model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public RedEnvelopeEntrance getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 matches either the model bit or the everything bit. With a null model or a null
        // redEnvelope no request is made, so the icon keeps whatever it showed before.
        if ((dirtyFlags & 0x3L) != 0 && mModel != null && mModel.redEnvelope != null) {
            // Glide.with takes the icon's context, so the load follows that context's lifecycle.
            Glide.with(redEnvelopeIcon.getContext())
                    .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, mModel.redEnvelope.icon, FifeImageSize.CIRCLE))
                    .into(redEnvelopeIcon);
        }
    }

    public static RedEnvelopEntranceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RedEnvelopEntranceBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag.
        return bind(inflater.inflate(R.layout.red_envelop_entrance, null, false), bindingComponent);
    }
    public static RedEnvelopEntranceBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from red_envelop_entrance before a binding is made.
        if (!"layout/red_envelop_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedEnvelopEntranceBinding(bindingComponent, view);
    }
}
