/*
 * Binds a card layout to a ManualTaskWorkHourFragment. The fragment's title becomes the hint of
 * the first text view. Whether its observable users list is empty switches between a text view and
 * a linear layout. Its observable items list feeds the recycler view through BindingViewAdapter,
 * and the button calls the fragment's willAddItem. Changes only set bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears the bits under the lock, re-reads only the
 * fragment members that depend on those bits, moves the list observers, and then updates the
 * views. The inflate and bind entry points check the root tag before building an instance.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;

public class FragmentManualTaskWorkHourBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null, so the six bound views are located only by their binding index.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.support.v7.widget.RecyclerView mboundView4;
    private final android.widget.Button mboundView5;
    // variables
    private tc.sericulture.task.ui.ManualTaskWorkHourFragment mFragment;
    /**
     * Cached so that each rebind reuses one listener object and only swaps the fragment it points
     * at.
     */
    private tc.sericulture.base.databinding.FragmentManualTaskWorkHourBinding.OnClickListenerImpl mFragmentWillAddItemAndroidViewViewOnClickListener;

    public FragmentManualTaskWorkHourBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The two observable slots are users (0) and items (1).
        super(bindingComponent, root, 2);
        // The 6 is the size of the bindings array, one entry for each bound view, indexes 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.v7.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the hint, the click listener,
        // both visibilities and the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in masks 0xc, 0xd and 0xe, so every group of views is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new fragment, a list change or invalidateAll, counts as
            // a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 8 is accepted; any other id returns false.
            case 8 :
                setFragment((tc.sericulture.task.ui.ManualTaskWorkHourFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(tc.sericulture.task.ui.ManualTaskWorkHourFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x4 is contained in 0xc, 0xd and 0xe, so replacing the fragment rereads title,
            // listener, users and items.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.task.ui.ManualTaskWorkHourFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentUsers((android.databinding.ObservableList<tc.base.User>) object, fieldId);
            case 1 :
                return onChangeFragmentItems((android.databinding.ObservableList<tc.sericulture.task.ManualTaskWorkHourItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentUsers(android.databinding.ObservableList<tc.base.User> FragmentUsers, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 falls only in mask 0xd, so adding or removing users redoes just the
                        // two visibilities.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentItems(android.databinding.ObservableList<tc.sericulture.task.ManualTaskWorkHourItem> FragmentItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 falls only in mask 0xe, so an items change only resets the adapter.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock keeps changes that arrive mid-pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.sericulture.task.ui.ManualTaskWorkHourFragment fragment = mFragment;
        java.lang.Class<ItemManualTaskWorkHourBinding> fragmentBindingClass = null;
        // Stays false when there is no fragment or no users list, which shows the linear layout
        // and hides the text view.
        boolean fragmentUsersEmpty = false;
        java.lang.CharSequence fragmentTitle = null;
        android.databinding.ObservableList<tc.base.User> fragmentUsers = null;
        int fragmentUsersEmptyViewVISIBLEViewGONE = 0;
        int fragmentUsersEmptyViewGONEViewVISIBLE = 0;
        android.databinding.ObservableList<tc.sericulture.task.ManualTaskWorkHourItem> fragmentItems = null;
        android.view.View.OnClickListener fragmentWillAddItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xeL) != 0) {
                        if (fragment != null) {
                            // read fragment.bindingClass
                            fragmentBindingClass = fragment.bindingClass;
                            // read fragment.items
                            fragmentItems = fragment.items;
                        }
                        // A null list removes the observer from the previous items list.
                        updateRegistration(1, fragmentItems);
                }
                if ((dirtyFlags & 0xdL) != 0) {
                        if (fragment != null) {
                            // read fragment.users
                            fragmentUsers = fragment.users;
                        }
                        // A new users list gets the slot 0 observer, so changing its size later
                        // sets bit 0x1.
                        updateRegistration(0, fragmentUsers);


                        if (fragmentUsers != null) {
                            // read fragment.users.empty
                            fragmentUsersEmpty = fragmentUsers.isEmpty();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(fragmentUsersEmpty) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read fragment.users.empty ? View.VISIBLE : View.GONE
                        fragmentUsersEmptyViewVISIBLEViewGONE = ((fragmentUsersEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read fragment.users.empty ? View.GONE : View.VISIBLE
                        fragmentUsersEmptyViewGONEViewVISIBLE = ((fragmentUsersEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0xc holds only the fragment and invalidate bits, because title and the click
                // handler depend on the fragment reference and not on either list.
                if ((dirtyFlags & 0xcL) != 0) {



                        // With a null fragment, both title and listener stay null, so the hint is
                        // cleared and the button loses its click listener.
                        if (fragment != null) {
                            // read fragment.title
                            fragmentTitle = fragment.title;


                            // read (fragment)::willAddItem
                            fragmentWillAddItemAndroidViewViewOnClickListener = (((mFragmentWillAddItemAndroidViewViewOnClickListener == null) ? (mFragmentWillAddItemAndroidViewViewOnClickListener = new tc.sericulture.base.databinding.FragmentManualTaskWorkHourBinding.OnClickListenerImpl()) : mFragmentWillAddItemAndroidViewViewOnClickListener).setValue(fragment));
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setHint(fragmentTitle);
            // Clicks are forwarded through OnClickListenerImpl to the current fragment's
            // willAddItem.
            this.mboundView5.setOnClickListener(fragmentWillAddItemAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: with an empty users list, mboundView2 becomes VISIBLE and mboundView3 GONE;
            // with one user, the reverse.
            this.mboundView2.setVisibility(fragmentUsersEmptyViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(fragmentUsersEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The row bindings come from the fragment's bindingClass via the creator.
            tc.databinding.BindingViewAdapter.setAdapter(this.mboundView4, fragmentItems, tc.databinding.BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    public static FragmentManualTaskWorkHourBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskWorkHourBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentManualTaskWorkHourBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_manual_task_work_hour, root, attachToRoot, bindingComponent);
    }

    public static FragmentManualTaskWorkHourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskWorkHourBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root is returned unattached.
        return bind(inflater.inflate(R.layout.fragment_manual_task_work_hour, null, false), bindingComponent);
    }

    public static FragmentManualTaskWorkHourBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskWorkHourBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, throwing a RuntimeException that shows
        // the tag it found.
        if (!"layout/fragment_manual_task_work_hour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentManualTaskWorkHourBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.task.ui.ManualTaskWorkHourFragment value;
        /**
         * Returns null for a null fragment, so the button gets no listener; otherwise it returns
         * the same cached instance, now pointing at the new fragment.
         */
        public OnClickListenerImpl setValue(tc.sericulture.task.ui.ManualTaskWorkHourFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings installs this listener only when
            // setValue returned this for a non-null fragment.
            this.value.willAddItem(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): fragment.users
        flag 1 (0x2L): fragment.items
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
        flag 4 (0x10L): fragment.users.empty ? View.VISIBLE : View.GONE
        flag 5 (0x20L): fragment.users.empty ? View.VISIBLE : View.GONE
        flag 6 (0x40L): fragment.users.empty ? View.GONE : View.VISIBLE
        flag 7 (0x80L): fragment.users.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
