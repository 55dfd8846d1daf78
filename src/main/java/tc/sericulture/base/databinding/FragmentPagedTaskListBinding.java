/*
 * Binds the paged task list layout: a coordinator root holding an included recycler-view binding
 * and a floating action button. Three setters store the binding class, holder creator and
 * fragment, each marking a dirty bit and requesting a rebind. executeBindings later reads and
 * clears those bits and pushes only the changed values down. The class and creator go to the
 * included binding, while the fragment goes there too and also drives the button: its
 * canCreateTask observable sets visibility and its willCreateTask method receives clicks through
 * OnClickListenerImpl. Changes to that observable arrive through onFieldChange, which marks only
 * the visibility bit.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding;

import tc.databinding.ViewHolder;
import tc.sericulture.base.R;
import tc.sericulture.task.ui.PagedTaskListFragment;

public class FragmentPagedTaskListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private Class mBindingClass;
    private tc.sericulture.task.ui.PagedTaskListFragment mFragment;
    private OnClickListenerImpl mOnClickFragmentWillCreateTaskAndroidViewViewOnClickListener;
    private ViewHolder.Creator mHolderCreator;
    /**
     * Bits: 0x1 canCreateTask value changed, 0x2 binding class, 0x4 holder creator, 0x8 fragment,
     * 0x10 full invalidation. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    private final FragmentRecyclerViewBinding mboundView0;
    private final CoordinatorLayout mboundView01;
    private final FloatingActionButton mboundView1;

    static {
        // Three bound slots; slot 0 (the root) holds one include, fragment_recycler_view, whose
        // binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_recycler_view"},
            new int[] {2},
            new int[] {R.layout.fragment_recycler_view});
        sViewsWithIds = null;
    }

    public FragmentPagedTaskListBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, id 0, used for fragment.canCreateTask in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings fills slot 0 with the root coordinator, slot 1 with the button and slot 2
        // with the include's binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FragmentRecyclerViewBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (CoordinatorLayout) bindings[0];
        // Clears the layout tags left by inflation on these views.
        this.mboundView01.setTag(null);
        this.mboundView1 = (FloatingActionButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches every mask tested in executeBindings (0x19, 0x18, 0x12, 0x14), so
                // the next pass refreshes every target.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too, since its own values are not covered by this object's
        // flags.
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
        // Pending work in the included binding also counts, checked outside the lock.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids are the same ones each setter passes to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable does not belong to this layout.
        switch (variableId) {
            case 2 :
                setBindingClass((Class) variable);
                break;
            case 9 :
                setHolderCreator((ViewHolder.Creator) variable);
                break;
            case 8 :
                setFragment((tc.sericulture.task.ui.PagedTaskListFragment) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setBindingClass(Class BindingClass) {
        this.mBindingClass = BindingClass;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0x12, so a new class reaches the include and nothing
            // else is recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public Class getBindingClass() {
        return mBindingClass;
    }
    public void setHolderCreator(ViewHolder.Creator HolderCreator) {
        this.mHolderCreator = HolderCreator;
        synchronized(this) {
            // Bit 0x4 matches only mask 0x14, which forwards the creator to the include.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public ViewHolder.Creator getHolderCreator() {
        return mHolderCreator;
    }
    public void setFragment(tc.sericulture.task.ui.PagedTaskListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 matches masks 0x19 and 0x18, so a new fragment recomputes button visibility,
            // rebuilds the click listener and is passed to the include.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.task.ui.PagedTaskListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanCreateTask((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentCanCreateTask(ObservableBoolean FragmentCanCreateTask, int fieldId) {
        switch (fieldId) {
            // Setting 0x1 re-runs only the visibility step, since 0x1 appears in mask 0x19 alone;
            // returning true tells the caller a rebind is needed.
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
            // Flags are copied and cleared under the lock, so changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Class bindingClass = mBindingClass;
        boolean fragmentCanCreateTaskGet = false;
        android.databinding.ObservableBoolean fragmentCanCreateTask = null;
        android.view.View.OnClickListener fragmentWillCreateTaskAndroidViewViewOnClickListener = null;
        int fragmentCanCreateTaskViewVISIBLEViewGONE = 0;
        tc.databinding.ViewHolder.Creator holderCreator = mHolderCreator;
        tc.sericulture.task.ui.PagedTaskListFragment fragment = mFragment;

        if ((dirtyFlags & 0x19L) != 0) {
                // read fragment.canCreateTask
                fragmentCanCreateTask = (fragment != null) ? fragment.canCreateTask : null;
                // Re-registering slot 0 moves the change listener to whatever observable the
                // current fragment holds, or drops it when that is null.
                updateRegistration(0, fragmentCanCreateTask);
                // read fragment.canCreateTask.get()
                fragmentCanCreateTaskGet = fragmentCanCreateTask != null ? fragmentCanCreateTask.get() : false;
            if((dirtyFlags & 0x19L) != 0) {
                if(fragmentCanCreateTaskGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read fragment.canCreateTask.get() ? View.VISIBLE : View.GONE
                fragmentCanCreateTaskViewVISIBLEViewGONE = ((fragmentCanCreateTaskGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // The listener object is created once and reused, and setValue repoints it at the
                // current fragment. With no fragment the local stays null.
                if (fragment != null) {
                    // read fragment::willCreateTask
                    fragmentWillCreateTaskAndroidViewViewOnClickListener = (((mOnClickFragmentWillCreateTaskAndroidViewViewOnClickListener == null) ? (mOnClickFragmentWillCreateTaskAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnClickFragmentWillCreateTaskAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                this.mboundView0.setBindingClass(bindingClass);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                this.mboundView0.setFragment(fragment);
                // A null listener here clears the button's click handling.
                this.mboundView1.setOnClickListener(fragmentWillCreateTaskAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                this.mboundView0.setHolderCreator(holderCreator);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                this.mboundView1.setVisibility(fragmentCanCreateTaskViewVISIBLEViewGONE);
        }
        // Runs the include's own pending bindings after its variables have been set above.
        executeBindingsOn(mboundView0);
    }
    public static FragmentPagedTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPagedTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_paged_task_list into root with the given component and
        // returns the typed binding.
        return android.databinding.DataBindingUtil.<FragmentPagedTaskListBinding>inflate(inflater, R.layout.fragment_paged_task_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentPagedTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPagedTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then binds the result directly.
        return bind(inflater.inflate(R.layout.fragment_paged_task_list, null, false), bindingComponent);
    }
    public static FragmentPagedTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPagedTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag expected for this layout; any other view, including one with
        // no tag, is rejected.
        if (!"layout/fragment_paged_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPagedTaskListBinding(bindingComponent, view);
    }

    // Forwards clicks to the fragment's willCreateTask handler
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PagedTaskListFragment value;

        public OnClickListenerImpl setValue(PagedTaskListFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener and clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on setValue having been given a fragment; executeBindings installs this
            // listener only when one was.
            this.value.willCreateTask(arg0);
        }
    }
}
