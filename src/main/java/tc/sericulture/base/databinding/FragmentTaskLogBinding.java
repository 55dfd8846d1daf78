/*
 * Inflates or attaches to the fragment_task_log layout and exposes its SuperRecyclerView as a
 * field. The constructor maps the layout's views into two slots, clears the layout marker tag and
 * attaches itself to the root. Because the layout has no variables, every rebind only clears the
 * dirty flags.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import tc.sericulture.base.R;

/**
 * Binding of fragment_task_log: a frame holding one SuperRecyclerView, found by its id. It has no
 * variables; the silkworm task fragments set its adapter themselves.
 */
public class FragmentTaskLogBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so no include slots are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 receives the view with id recyclerView, and slot 0 is the root frame, which makes
        // two slots for mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // views
    private final FrameLayout mboundView0;
    public final SuperRecyclerView recyclerView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentTaskLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (SuperRecyclerView) bindings[1];
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any nonzero value keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentTaskLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, the one set with
        // DataBindingUtil.setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTaskLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTaskLogBinding>inflate(inflater, R.layout.fragment_task_log, root, attachToRoot, bindingComponent);
    }

    public static FragmentTaskLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTaskLogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so the root gets no layout params from a
        // container.
        return bind(inflater.inflate(R.layout.fragment_task_log, null, false), bindingComponent);
    }

    public static FragmentTaskLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTaskLogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout's root; any other view, such as another
        // layout's root, fails here with the tag it had.
        if (!"layout/fragment_task_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTaskLogBinding(bindingComponent, view);
    }
}
