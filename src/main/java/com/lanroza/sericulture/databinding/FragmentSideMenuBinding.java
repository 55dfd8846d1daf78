/*
 * Binds a User to the side menu layout, loading the icon into a circular image, the name into a
 * text view, and wiring the button to open user settings. setUser stores the user, sets bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings consumes those bits and
 * updates the views. The button listener depends only on 0x2, so it is attached on the first pass
 * and left untouched when only the user changes. No observables are registered, so edits inside a
 * User show only after setUser or invalidateAll.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.GlideImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.sericulture.R;

import de.hdodenhof.circleimageview.CircleImageView;

import tc.base.User;
import tc.base.ui.UserSettingsActivity;

public class FragmentSideMenuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * reused click listener that opens the user settings
     */
    private OnClickListenerImpl mOnClickListener;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    private User mUser;
    private long mDirtyFlags = -1;

    public FragmentSideMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing inside User is watched.
        super(bindingComponent, root, 0);
        // Four tagged views, in index order: root, image, name text and button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 matches both masks (0x3 and 0x2), so the image, the name and the button listener
            // are all refreshed.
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
        // Only id 30 is accepted; any other id returns false, and a non-User value fails on the
        // cast.
        boolean variableSet = true;
        switch (variableId) {
            case 30:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User user) {
        mUser = user;
        synchronized (this) {
            // 0x1 matches mask 0x3 only, so the image and name are redone but the button listener
            // is not.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setUser arriving during the update
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        User user = mUser;
        java.lang.String userIcon = null;
        OnClickListenerImpl mboundView3AndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves both the name and the icon null, and those nulls are passed on to
            // the text and image adapters.
            if (user != null) {
                // read user.name
                userName = user.name;
                // read user.icon
                userIcon = user.icon;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Created once and reused, so later rebinds set the same listener instance.
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }
            mboundView3AndroidViewViewOnClickListener = mOnClickListener;
        }
        if ((0x2L & dirtyFlags) != 0) {
            this.mboundView3.setOnClickListener(mboundView3AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon string goes to the Glide-based adapter as an image URL; the name goes to
            // the text view.
            GlideImageViewBindingAdapter.setImageURL(this.mboundView1, userIcon);
            TextViewBindingAdapter.setText(this.mboundView2, userName);
        }
    }
    @NonNull
    public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSideMenuBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_side_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_side_menu, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSideMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSideMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view came from; a view with any other tag is rejected
        // with a RuntimeException.
        if (!"layout/fragment_side_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSideMenuBinding(bindingComponent, view);
    }

    /**
     * Holds no state; each click passes the clicked view to UserSettingsActivity.start.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            UserSettingsActivity.start(view);
        }
    }
}
