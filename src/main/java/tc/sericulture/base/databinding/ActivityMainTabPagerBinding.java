/*
 * Connects the views of the activity_main_tab_pager layout to a MainTabPagerActivity. The
 * constructor maps the inflated views into fields, and setActivity stores the activity and
 * requests a rebind. executeBindings then pushes the activity's page list, search listeners and
 * drawer toggle into those views. A dirty-flag bit mask, guarded by synchronizing on this, records
 * what changed between a notification and the next rebind. Changes to activity.pages arrive
 * through onFieldChange once updateRegistration has subscribed to that list.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.MainTabPagerActivity;
import tc.sericulture.base.R;

public class ActivityMainTabPagerBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This view has an id but no binding expression, so only its slot is recorded; mapBindings
        // puts it at bindings[5].
        sViewsWithIds.put(R.id.activity_main_tab_pager, 5);
    }
    // views
    public final android.widget.LinearLayout activityMainTabPager;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    private final android.widget.SearchView mboundView2;
    private final android.support.design.widget.TabLayout mboundView4;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private MainTabPagerActivity mActivity;
    private OnClickListenerImpl mToggleDrawerClickListener;

    public ActivityMainTabPagerBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields; slot 0 is the activity's pages list,
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        // There are six view slots: indices 0 to 4 are tagged views whose tags are cleared below,
        // and 5 is the id-only view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityMainTabPager = (android.widget.LinearLayout) bindings[5];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.mboundView2 = (android.widget.SearchView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.support.design.widget.TabLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        this.viewPager.setTag(null);
        // The root is tagged first, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the pages list changed, 0x2 means the activity was replaced and 0x4 means
     * everything is invalid; starting with all bits set marks the binding pending from
     * construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x4 alone passes both the 0x7 and 0x6 masks in
            // executeBindings, so every binding runs.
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
            // Variable id 1 is the activity; any other id returns false so the caller knows it was
            // not accepted.
            case 1 :
                setActivity((MainTabPagerActivity) variable);
                return true;
        }
        return false;
    }

    public void setActivity(MainTabPagerActivity Activity) {
        this.mActivity = Activity;
        // The field is set outside the lock, then the flag, property notification and rebind
        // request follow.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public MainTabPagerActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever list was last passed to updateRegistration(0, ...).
                return onChangeActivityPages((android.databinding.ObservableList<tc.databinding.FragmentTabsPagerAdapter.FragmentPage>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPages(android.databinding.ObservableList<tc.databinding.FragmentTabsPagerAdapter.FragmentPage> ActivityPages, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the pages bit and returns true; other ids leave the flags
            // untouched.
            case 0: {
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
            // The flags are read and cleared together under the lock, so a change arriving during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        OnClickListenerImpl activityToggleDrawerAndroidViewViewOnClick = null;
        int activityPagesSize = 0;
        int hasMultiplePagesViewVISIBLEViewGONE = 0;
        android.databinding.ObservableList<tc.databinding.FragmentTabsPagerAdapter.FragmentPage> activityPages = null;
        tc.sericulture.MainTabPagerActivity activity = mActivity;
        boolean hasMultiplePages = false;

        if ((dirtyFlags & 0x7L) != 0) {
                    if (activity != null) {
                        // read activity.pages
                        activityPages = activity.pages;
                    }
            // Registration is refreshed on each pass, even with null, so listening follows
            // activity.pages when the activity is replaced.
            updateRegistration(0, activityPages);

            if (activityPages != null) {
                // read activity.pages.size()
                activityPagesSize = activityPages.size();
            }
                // read (activity.pages.size()) > (1)
                hasMultiplePages = (activityPagesSize) > (1);
                if((dirtyFlags & 0x7L) != 0) {
                    if(hasMultiplePages) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read (activity.pages.size()) > (1) ? true : false
                    hasMultiplePagesViewVISIBLEViewGONE = ((hasMultiplePages) ? (true) : (false)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only an activity change or a full invalidation rebuilds the listeners; a pages change
        // alone leaves them.
        if ((dirtyFlags & 0x6L) != 0) {



                    // A single OnClickListenerImpl is reused; with a null activity the local stays
                    // null, which clears the toolbar's navigation listener.
                    if (activity != null) {
                        // read activity::willToggleDrawer
                        activityToggleDrawerAndroidViewViewOnClick = (((mToggleDrawerClickListener == null) ? (mToggleDrawerClickListener = new OnClickListenerImpl()) : mToggleDrawerClickListener).setValue(activity));
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The activity is cast to both SearchView listener interfaces, so it must implement
            // them or this cast throws.
            android.databinding.adapters.SearchViewBindingAdapter.setOnQueryTextListener(this.mboundView2, (android.databinding.adapters.SearchViewBindingAdapter.OnQueryTextSubmit)activity, (android.databinding.adapters.SearchViewBindingAdapter.OnQueryTextChange)activity);
            this.toolbar.setNavigationOnClickListener(activityToggleDrawerAndroidViewViewOnClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With three pages the size exceeds 1 and the tab strip is VISIBLE; with one page,
            // none or a null list the size is at most 1 and it is GONE.
            this.mboundView4.setVisibility(hasMultiplePagesViewVISIBLEViewGONE);
            tc.databinding.FragmentTabsPagerAdapter.setPages(this.viewPager, tc.databinding.BindingViewAdapter.toObservableList(activityPages));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.MainTabPagerActivity value;
        /**
         * Returning null for a null activity keeps a listener with no target from being installed.
         */
        public OnClickListenerImpl setValue(tc.sericulture.MainTabPagerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is handed to willToggleDrawer.
            this.value.willToggleDrawer(arg0); 
        }
    }
    public static ActivityMainTabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainTabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout is inflated through DataBindingUtil, which attaches it to root only when
        // attachToRoot is true.
        return (ActivityMainTabPagerBinding) DataBindingUtil.inflate(inflater, tc.sericulture.base.R.layout.activity_main_tab_pager, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainTabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainTabPagerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the same tag check as bind.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.activity_main_tab_pager, null, false), bindingComponent);
    }
    public static ActivityMainTabPagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainTabPagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, or one with no tag, raises a
        // RuntimeException reporting the tag it found.
        if (!"layout/activity_main_tab_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainTabPagerBinding(bindingComponent, view);
    }
}
