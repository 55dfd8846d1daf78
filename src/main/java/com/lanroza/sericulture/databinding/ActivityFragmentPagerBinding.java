/*
 * Data-binding class for the tabbed pager layout, driven by a FragmentPagerActivity variable.
 * setActivity marks bit 0x2, a change inside the activity's observable pages list marks 0x1
 * through onFieldChange, and invalidateAll marks 0x4. executeBindings then hands the pages to
 * FragmentTabsPagerAdapter.setPages and points the toolbar's navigation button at the activity.
 * The pages list is registered again on every pass that reads it, so the binding listens to
 * whichever list the current activity holds.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.sericulture.R;

import tc.base.ui.FragmentPagerActivity;

/**
 * Binds the tabbed pager layout to a FragmentPagerActivity: its pages go to the pager and the
 * toolbar's navigation goes to onNavigationClick.
 */
public class ActivityFragmentPagerBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tab layout has no binding expression, so it is found by its id and mapped to slot 3.
        sViewsWithIds.put(R.id.tab_layout, 3);
    }
    // views
    public final android.widget.LinearLayout activityFragmentPager;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private FragmentPagerActivity mActivity;
    private OnClickListenerImpl mActivityOnNavigationClick;

    public ActivityFragmentPagerBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: the pages list, id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityFragmentPager = (android.widget.LinearLayout) bindings[0];
        this.activityFragmentPager.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.viewPager.setTag(null);
        // This view is found by its id rather than by a binding tag, so there is no tag to clear
        // here.
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits are set at first, but field initializers run before the constructor body, and its
     * invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 1 is the activity; any other id returns false.
            case 1 :
                setActivity((FragmentPagerActivity) variable);
                return true;
        }
        return false;
    }

    public void setActivity(FragmentPagerActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FragmentPagerActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the pages list, is registered, and only fieldId 0 marks it
                // dirty; any other field id reports no change.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<tc.databinding.FragmentTabsPagerAdapter.FragmentPage> activityPages = null;
        OnClickListenerImpl activityOnNavigationClick = null;
        FragmentPagerActivity activity = mActivity;

        // Mask 0x7: the pages are read again on a new activity, on a full invalidation, or on a
        // change inside the list itself.
        if ((dirtyFlags & 0x7L) != 0) {
            if (activity != null) {
                // read activity.pages
                activityPages = activity.pages;
            }
            // Moves the slot-0 listener to the current list; a null list, when there is no
            // activity, just removes the old registration.
            updateRegistration(0, activityPages);
        }
        // Mask 0x6 leaves out 0x1, so a change in the pages list does not rebuild the navigation
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {
            // One OnClickListenerImpl per binding is created on first use and then retargeted with
            // setValue, so a new activity reuses the same listener object.
            if (activity != null) {
                // read activity::onNavigationClick
                activityOnNavigationClick = (((mActivityOnNavigationClick == null) ? (mActivityOnNavigationClick = new OnClickListenerImpl()) : mActivityOnNavigationClick).setValue(activity));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // With no activity the listener is null, which clears the navigation button's
            // listener.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any of the three bits, also with a null list when there is no activity.
            tc.databinding.FragmentTabsPagerAdapter.setPages(this.viewPager, activityPages);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FragmentPagerActivity value;
        /**
         * Returns null for a null activity, and the caller passes that straight to the toolbar as
         * no listener.
         */
        public OnClickListenerImpl setValue(FragmentPagerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the activity set last; this listener is only handed out while
            // that activity is non-null.
            this.value.onNavigationClick(arg0);
        }
    }
    public static ActivityFragmentPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFragmentPagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_fragment_pager, root, attachToRoot, bindingComponent);
    }
    public static ActivityFragmentPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_fragment_pager, null, false), bindingComponent);
    }
    public static ActivityFragmentPagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view from any other layout throws.
        if (!"layout/activity_fragment_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFragmentPagerBinding(bindingComponent, view);
    }
}
