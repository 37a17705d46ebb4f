/*
 * Shows a Subject's title, description and cover image. setSubject stores the subject, sets the
 * dirty bit and requests a rebind; executeBindings then clears the bit and writes the three views
 * from whatever subject is held. The constructor maps the views by their slots in sViewsWithIds
 * after bind has checked the root's tag, and it marks the binding dirty so the first rebind runs.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds subject_item: a subject card.
 */
public class SubjectItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subject_cover, 1);
        sViewsWithIds.put(R.id.subject_title, 2);
        sViewsWithIds.put(R.id.subject_description, 3);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView subjectCover;
    public final android.widget.TextView subjectTitle;
    public final android.widget.TextView subjectDescription;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.home.Subject mSubject;
    private long mDirtyFlags = -1L;

    public SubjectItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observed objects are declared (the 0), so changes inside a Subject show only after
        // another setSubject or invalidateAll.
        super(bindingComponent, root, 0);
        // The root at slot 0 and three views at slots 1 to 3 make four slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.subjectCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.subjectTitle = (android.widget.TextView) bindings[2];
        this.subjectDescription = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The subject can only be set through setSubject; this generic path accepts no variable
        // id.
        return false;
    }

    public void setSubject(me.bolo.android.client.model.home.Subject Subject) {
        this.mSubject = Subject;
        synchronized (this) {
            // A single bit covers both a new subject and a full refresh, since executeBindings
            // rewrites every view each time.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.home.Subject getSubject() {
        return mSubject;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.home.Subject subject = mSubject;
        // When the subject is null, the views keep whatever they last showed; nothing is cleared.
        if (subject != null) {
            subjectTitle.setText(subject.title);
            subjectDescription.setText(subject.description);
            me.bolo.android.image.ImageBindingAdapter.loadBanner(subjectCover, subject.cover);
        }
    }

    public static SubjectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<SubjectItemBinding>inflate(inflater, R.layout.subject_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SubjectItemBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, and bind throws if the root's tag isn't this
        // layout's marker.
        return bind(inflater.inflate(R.layout.subject_item, null, false));
    }

    public static SubjectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SubjectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws before the constructor runs.
        if (!"layout/subject_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectItemBinding(bindingComponent, view);
    }
}
