/*
 * Data-binding class for the check-update layout. The static inflate and bind methods build an
 * instance over the inflated view tree. setData stores an UpdateInfo and sets dirty bit 0x1.
 * executeBindings, run later through requestRebind, copies the UpdateInfo's version and content
 * into the two text views. The constructor calls invalidateAll, so the first pass writes both
 * texts even before setData. Dirty flags are read and cleared under the instance lock, so a
 * setData that races a rebind is kept for the next pass instead of being lost.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.sericulture.BR;
import com.lanroza.sericulture.R;

import tc.base.UpdateInfo;

/**
 * Binds an UpdateInfo to the check-update screen: version and description. The buttons call the
 * activity through android:onClick. Dirty bits: 0x1 data, 0x2 everything.
 */
public class ActivityCheckUpdateBinding extends ViewDataBinding {

    /**
     * Both are null: the layout has no included layouts, and every view this class keeps is
     * reached through its binding tag, at indices 0 to 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout activityCheckUpdate;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    private UpdateInfo mData;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1;

    public ActivityCheckUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // UpdateInfo is immutable, so nothing is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityCheckUpdate = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view is mapped; the root instead gets this
        // binding as its tag through setRootTag.
        this.activityCheckUpdate.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.data is accepted; any other id returns false, which tells the caller that this
        // layout has no such variable.
        switch (variableId) {
            case BR.data:
                setData((UpdateInfo) variable);
                return true;
        }
        return false;
    }

    public void setData(@Nullable UpdateInfo data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding's data variable see the change;
        // requestRebind then schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public UpdateInfo getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setData that arrives after
            // this point sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateInfo data = mData;
        String dataVersion = null;
        String dataContent = null;
        // Mask 0x3 covers a new data object (0x1) and a full invalidation (0x2); since these are
        // the only two bits, every pending pass writes both views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null data (nothing checked yet) clears both texts.
            if (data != null) {
                dataVersion = data.version;
                dataContent = data.content;
            }
            TextViewBindingAdapter.setText(this.mboundView2, dataVersion);
            TextViewBindingAdapter.setText(this.mboundView3, dataContent);
        }
    }

    @NonNull
    public static ActivityCheckUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCheckUpdateBinding>inflate(inflater, R.layout.activity_check_update, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCheckUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and unattached, then bound through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.activity_check_update, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCheckUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view inflated from another layout
        // throws here instead of being cast wrongly.
        if (!"layout/activity_check_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckUpdateBinding(bindingComponent, view);
    }
}
