/*
 * Binds one Note to a log row: its getStartDateHHmm() text goes into the first TextView and its
 * getContent() into the second. setItem marks dirty bit 0x1 and requests a rebind. executeBindings
 * takes and clears the bits under the object lock and rewrites both texts when the item bit or the
 * full-refresh bit 0x4 is set. The static factories inflate the row layout, and bind rejects a
 * root whose tag does not name it.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.sericulture.R;
import tc.sericulture.silkworm.task.module.Note;

public class ItemTaskLogListLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private Note mItem;
    private View.OnClickListener mOnClickListener;
    /**
     * Bit 0x1 marks the item and 0x4 a full refresh. Starting at -1 keeps everything dirty until
     * invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemTaskLogListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views are mapped by index: 0 is the root LinearLayout, 1 the start-time text and 2
        // the content text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the row is filled even before setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the mask 0x5 that executeBindings checks, so both texts are
            // rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 15 routes to setItem and 19 to setOnClickListener. Unknown ids return false and
        // change nothing.
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setItem((Note) variable);
                break;
            case 19:
                setOnClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside the Note are not observed, so setItem must be called again to show their
        // changes.
        return false;
    }

    /**
     * Null is allowed and clears both texts on the next pass.
     */
    public void setItem(Note Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public Note getItem() {
        return mItem;
    }

    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits a concurrent setter sets during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemStartDateHHmm = null;
        tc.sericulture.silkworm.task.module.Note item = mItem;
        java.lang.String itemContent = null;

        if ((dirtyFlags & 0x5L) != 0) {


                // With a null item both locals stay null, and the texts are set to null below.
                if (item != null) {
                    // read item.startDateHHmm
                    itemStartDateHHmm = item.getStartDateHHmm();
                    // read item.content
                    itemContent = item.getContent();
                }
        }
        // Runs only when bit 0x1 or 0x4 was set. Otherwise the views keep their last text.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemStartDateHHmm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemContent);
        }
    }

    // Inflated binding
    @NonNull
    public static ItemTaskLogListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable DataBindingComponent component) {
        // Goes through DataBindingUtil, which picks the binding class from the layout id, and the
        // cast relies on that.
        return (ItemTaskLogListLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_task_log_list_layout, root, attach, component);
    }

    // Inflated binding without root
    @NonNull
    public static ItemTaskLogListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated detached, then validated by bind.
        return bind(inflater.inflate(R.layout.item_task_log_list_layout, null, false), component);
    }

    // Binder classes

    /**
     * Base binding
     */
    @NonNull
    public static ItemTaskLogListLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListLayoutBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // Rejects any root whose tag isn't this layout's, throwing with the tag it found.
        if (!"layout/item_task_log_list_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemTaskLogListLayoutBinding(component, root);
    }
}
