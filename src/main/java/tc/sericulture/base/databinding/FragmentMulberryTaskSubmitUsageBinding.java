/*
 * Binds a layout holding a card, a RecyclerView and a button to a MulberryTaskSubmitUsageFragment.
 * Three things each set a bit in mDirtyFlags and ask for a rebind: setting the fragment,
 * invalidating everything, or a change in the fragment's observable items list. executeBindings
 * later takes and clears those bits and updates only the views the set bits touch. The list
 * reaches the RecyclerView through BindingViewAdapter, with a row creator built from the
 * fragment's bindingClass, and button clicks go to the fragment's willAddItem through one reused
 * listener object.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tc.databinding.BindingViewAdapter;
import tc.sericulture.base.R;
import tc.sericulture.mulberry.task.MulberryTaskSubmitUsageFragment;
import tc.sericulture.task.MaterialUsageItem;

public class FragmentMulberryTaskSubmitUsageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    };
    private final CardView cardView;
    private final RecyclerView recyclerView;
    private final Button button;

    private MulberryTaskSubmitUsageFragment mFragment;
    private OnClickListenerImpl mFragmentWillAddItemAndroidViewViewOnClickListener;
    /**
     * Pending-change bits, guarded by this object's lock: 0x1 means the items list changed, 0x2
     * the fragment was replaced, and 0x4 a full invalidation; the constructor replaces the
     * starting -1 with 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentMulberryTaskSubmitUsageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed-field slot, slot 0, which executeBindings uses for the
        // fragment's items list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.button = (android.widget.Button) bindings[2];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already selects every branch in
                // executeBindings.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 8 is accepted, and it is routed to setFragment; any other id
            // returns false so the caller knows it was not handled.
            if (8 == variableId) {
                setFragment((MulberryTaskSubmitUsageFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(MulberryTaskSubmitUsageFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        // Bit 0x2 refreshes both the adapter and the click listener on the next pass.
        super.requestRebind();
    }
    public MulberryTaskSubmitUsageFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the items list registered in executeBindings; any other slot reports
                // no change.
                return onChangeFragmentItems((ObservableList<MaterialUsageItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentItems(ObservableList<MaterialUsageItem> FragmentItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Returning true reports the change, and with only 0x1 set the next pass
                        // reruns the adapter step (mask 0x7) but not the button step (mask 0x6).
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
            // Taking and clearing the bits under the lock keeps any change that arrives during
            // binding for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Class<tc.sericulture.base.databinding.ItemMulberryTaskUsageSubmitBinding> fragmentBindingClass = null;
        tc.sericulture.mulberry.task.MulberryTaskSubmitUsageFragment fragment = mFragment;
        ObservableList<MaterialUsageItem> fragmentItems = null;
        android.view.View.OnClickListener fragmentWillAddItemAndroidViewViewOnClickListener = null;

        // Example: a list change alone gives 0x1; 0x1 & 0x7 is nonzero, so the list is reread and
        // the adapter reset, while 0x1 & 0x6 is zero, so the button keeps its listener.
        if ((dirtyFlags & 0x7L) != 0) {


                if (fragment != null) {
                    // read Fragment.bindingClass
                    fragmentBindingClass = fragment.bindingClass;
                    // read Fragment.items
                    fragmentItems = fragment.items;
                }
                // Re-registering moves the observation to the current list, so a new list in
                // fragment.items replaces the old one; with no fragment the slot is registered
                // with null.
                updateRegistration(0, fragmentItems);


                if ((dirtyFlags & 0x6L) != 0) {

                        if (fragment != null) {
                            // read Fragment::willAddItem
                            if (mFragmentWillAddItemAndroidViewViewOnClickListener == null) {
                                mFragmentWillAddItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // setValue returns null for a null fragment, so the button then has no
                            // click listener; otherwise the one cached listener is retargeted and
                            // reused.
                            fragmentWillAddItemAndroidViewViewOnClickListener = mFragmentWillAddItemAndroidViewViewOnClickListener.setValue(fragment);
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The row creator comes from the fragment's bindingClass, which stays null when no
            // fragment is set.
            tc.databinding.BindingViewAdapter.setAdapter(this.recyclerView, fragmentItems, BindingViewAdapter.creator(fragmentBindingClass));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.button.setOnClickListener(fragmentWillAddItemAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MulberryTaskSubmitUsageFragment value;
        public OnClickListenerImpl setValue(MulberryTaskSubmitUsageFragment value) {
            this.value = value;
            // Returning null for a null fragment means a listener with no target is never
            // installed on the button.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willAddItem(arg0);
        }
    }
    public static FragmentMulberryTaskSubmitUsageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskSubmitUsageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMulberryTaskSubmitUsageBinding>inflate(inflater, R.layout.fragment_mulberry_task_submit_usage, root, attachToRoot, bindingComponent);
    }
    public static FragmentMulberryTaskSubmitUsageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskSubmitUsageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mulberry_task_submit_usage, null, false), bindingComponent);
    }
    public static FragmentMulberryTaskSubmitUsageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskSubmitUsageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, so the binding is never built over
        // the wrong view tree.
        if (!"layout/fragment_mulberry_task_submit_usage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMulberryTaskSubmitUsageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Fragment.items
        flag 1 (0x2L): Fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
