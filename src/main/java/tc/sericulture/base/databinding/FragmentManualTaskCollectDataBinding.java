/*
 * Binds a card layout to a ManualTaskCollectDataFragment: the fragment's observable type becomes
 * the hint of the text view, and its observable items list feeds the recycler view through
 * BindingViewAdapter. setFragment, invalidateAll and change callbacks from the two observed
 * members only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock. It re-reads only the fragment members whose bits are set,
 * moves the observers onto the current objects, and then writes to the views. The static inflate
 * and bind methods create instances and check the root view's layout tag first.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;

public class FragmentManualTaskCollectDataBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null, so mapBindings collects no included layouts and no id-only views, and the
     * three bound views are found only by their binding index.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.support.v7.widget.RecyclerView mboundView2;
    // variables
    private tc.sericulture.task.ui.ManualTaskCollectDataFragment mFragment;

    public FragmentManualTaskCollectDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: local field ids 0 (type) and 1 (items), used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // The 3 is the size of the bindings array, one entry for each bound view, indexes 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // The tag was only needed to locate the view, so it is cleared once the view is mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings reads the fragment and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, and the masks 0xe and 0xd both contain it, so this one bit makes
                // executeBindings redo both the hint and the adapter.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 8 is accepted; any other id returns false so the caller knows this
            // layout has no such variable.
            case 8 :
                setFragment((tc.sericulture.task.ui.ManualTaskCollectDataFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(tc.sericulture.task.ui.ManualTaskCollectDataFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 is part of both 0xe and 0xd, so a new fragment (or null) causes both its
            // type and its items to be read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.task.ui.ManualTaskCollectDataFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentType((android.databinding.ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentItems((android.databinding.ObservableList<tc.sericulture.task.ManualTaskCollectDataItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentType(android.databinding.ObservableField<CharSequence> FragmentType, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; any other id returns false and schedules no
            // rebind.
            case 0: {
                synchronized(this) {
                        // 0x1 is matched only by mask 0xd, so a change of type redoes the hint and
                        // leaves the adapter alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentItems(android.databinding.ObservableList<tc.sericulture.task.ManualTaskCollectDataItem> FragmentItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 is matched only by mask 0xe, so a list change resets the adapter and
                        // leaves the hint alone.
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
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<CharSequence> fragmentType = null;
        java.lang.CharSequence fragmentTypeGet = null;
        tc.sericulture.task.ui.ManualTaskCollectDataFragment fragment = mFragment;
        java.lang.Class<ItemManualTaskCollectDataBinding> fragmentBindingClass = null;
        android.databinding.ObservableList<tc.sericulture.task.ManualTaskCollectDataItem> fragmentItems = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xeL) != 0) {
                        if (fragment != null) {
                            // read fragment.bindingClass
                            fragmentBindingClass = fragment.bindingClass;
                            // read fragment.items
                            fragmentItems = fragment.items;
                        }
                        // Passing null when the fragment is null removes the observer from the old
                        // list; passing a different list moves it there.
                        updateRegistration(1, fragmentItems);
                }
                if ((dirtyFlags & 0xdL) != 0) {
                        if (fragment != null) {
                            // read fragment.type
                            fragmentType = fragment.type;
                        }
                        // Same observer swap as for items, on slot 0, for the type field.
                        updateRegistration(0, fragmentType);


                        if (fragmentType != null) {
                            // read fragment.type.get()
                            fragmentTypeGet = fragmentType.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no fragment or no type, fragmentTypeGet stays null and the hint is cleared.
            this.mboundView1.setHint(fragmentTypeGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The creator is built from the fragment's bindingClass, so the item rows are inflated
            // with that binding type.
            tc.databinding.BindingViewAdapter.setAdapter(this.mboundView2, fragmentItems, tc.databinding.BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    public static FragmentManualTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentManualTaskCollectDataBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_manual_task_collect_data, root, attachToRoot, bindingComponent);
    }

    public static FragmentManualTaskCollectDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskCollectDataBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is not attached and its layout params are not taken
        // from any parent.
        return bind(inflater.inflate(R.layout.fragment_manual_task_collect_data, null, false), bindingComponent);
    }

    public static FragmentManualTaskCollectDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentManualTaskCollectDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and fails here with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_manual_task_collect_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentManualTaskCollectDataBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): fragment.type
        flag 1 (0x2L): fragment.items
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
