/*
 * Binds a fragment, a binding class and a holder creator into an included recycler-view layout. It
 * also wires a FloatingActionButton under a CoordinatorLayout root to call the fragment's
 * willCreateTask with the clicked view. Each setter stores its value, sets its bit in mDirtyFlags
 * and requests a rebind. executeBindings takes and clears the flags, forwards only the changed
 * values to the included binding, then runs it. None of the values is observed, so onFieldChange
 * never reports a change. Instances come from the inflate and bind factories, which check the root
 * view's layout tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding;

public class FragmentMulberryTaskListBinding extends ViewDataBinding {
    /**
     * Slot 0 is the CoordinatorLayout, slot 1 the button, and slot 2 the included recycler-view
     * binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // There is only one include: tag "fragment_recycler_view" under parent slot 0, landing in
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_recycler_view"},
            new int[] {2},
            new int[] {tc.sericulture.base.R.layout.fragment_recycler_view});
        sViewsWithIds = null;
    }
    // views
    private final FragmentRecyclerViewBinding mboundView0;
    private final android.support.design.widget.CoordinatorLayout mboundView01;
    private final android.support.design.widget.FloatingActionButton mboundView1;
    // variables
    private tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment mFragment;
    private java.lang.Class mBindingClass;
    private tc.databinding.ViewHolder.Creator mHolderCreator;
    // listeners
    private OnClickListenerImpl mFragmentWillCreateTaskAndroidViewViewOnClickListener;

    public FragmentMulberryTaskListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, which matches onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FragmentRecyclerViewBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit and is present in all three masks of
                // executeBindings (0xc, 0x9, 0xa), so every variable is pushed again.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch(variableId) {
            // Ids 2, 9 and 8 match the ids each setter reports through notifyPropertyChanged. An
            // unknown id returns false and changes nothing.
            case 2 :
                setBindingClass((java.lang.Class) variable);
                return true;
            case 9 :
                setHolderCreator((tc.databinding.ViewHolder.Creator) variable);
                return true;
            case 8 :
                setFragment((tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment) variable);
                return true;
        }
        return false;
    }

    public void setBindingClass(java.lang.Class BindingClass) {
        this.mBindingClass = BindingClass;
        synchronized(this) {
            // Bits are 0x1 for the binding class, 0x2 for the holder creator and 0x4 for the
            // fragment. Each mask in executeBindings is one of these ORed with 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public java.lang.Class getBindingClass() {
        return mBindingClass;
    }
    public void setHolderCreator(tc.databinding.ViewHolder.Creator HolderCreator) {
        this.mHolderCreator = HolderCreator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public tc.databinding.ViewHolder.Creator getHolderCreator() {
        return mHolderCreator;
    }
    public void setFragment(tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor declares zero local fields and no observable is
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Class bindingClass = mBindingClass;
        tc.databinding.ViewHolder.Creator holderCreator = mHolderCreator;
        android.view.View.OnClickListener fragmentWillCreateTaskAndroidViewViewOnClickListener = null;
        tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment fragment = mFragment;

        // The listener is prepared only when the fragment or invalidate bit is set. If the
        // fragment is null the local stays null, so setOnClickListener(null) below removes the
        // button's listener.
        if ((dirtyFlags & 0xcL) != 0) {


                if (fragment != null) {
                    // Created once; later passes only swap the fragment it calls.
                    if(mFragmentWillCreateTaskAndroidViewViewOnClickListener == null) {
                        mFragmentWillCreateTaskAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    mFragmentWillCreateTaskAndroidViewViewOnClickListener.setValue(fragment);
                    fragmentWillCreateTaskAndroidViewViewOnClickListener = mFragmentWillCreateTaskAndroidViewViewOnClickListener;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: setHolderCreator alone leaves dirtyFlags = 0x2. Then 0x2 & 0x9 and 0x2 &
            // 0xc are zero while 0x2 & 0xa is not, so only setHolderCreator reaches the included
            // binding.
            this.mboundView0.setBindingClass(bindingClass);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The fragment and the click listener share mask 0xc because the listener is derived
            // from the fragment.
            this.mboundView0.setFragment(fragment);
            this.mboundView1.setOnClickListener(fragmentWillCreateTaskAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setHolderCreator(holderCreator);
        }
        // Runs the included binding after its variables are set, so it applies them in this pass.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment value;
        /**
         * Returns this for a non-null fragment and null otherwise. executeBindings ignores the
         * result and calls this only with a non-null fragment.
         */
        public OnClickListenerImpl setValue(tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the click, with the clicked view, to the fragment last passed to setValue.
            this.value.willCreateTask(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    
    public static FragmentMulberryTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMulberryTaskListBinding)DataBindingUtil.inflate(inflater, tc.sericulture.base.R.layout.fragment_mulberry_task_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentMulberryTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then uses bind, so the tag check applies.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.fragment_mulberry_task_list, null, false), bindingComponent);
    }
    public static FragmentMulberryTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryTaskListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry "layout/fragment_mulberry_task_list_0"; otherwise a
        // RuntimeException names the tag it found.
        if (!"layout/fragment_mulberry_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMulberryTaskListBinding(bindingComponent, view);
    }
}
