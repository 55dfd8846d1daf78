/*
 * Binds one TaskExecNoteList to a group row. The item's showName goes into the expand TextView,
 * its date into the second TextView, and its isShow() flag decides whether the nested RecyclerView
 * is VISIBLE or GONE. Setters store a value, set a dirty bit and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and rewrites only the views the set bits
 * cover. The click listener goes only on the expand view, which also carries the item as its tag,
 * and the bind factories refuse a root whose tag does not name this layout.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.sericulture.R;
import tc.sericulture.silkworm.task.module.TaskExecNoteList;

public class ItemTaskLogListGroupLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView expand;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final RecyclerView recyclerView;
    // variables
    private TaskExecNoteList mItem;
    private View.OnClickListener mOnClickListener;
    /**
     * Dirty bits are 0x1 for the item, 0x2 for the click listener and 0x4 for a full refresh.
     * Starting at -1, with every bit set, keeps everything dirty until the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemTaskLogListGroupLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 4 views by index. The casts below rely on index 0 being the root
        // LinearLayout, 1 the date TextView, 2 expand and 3 the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.expand = (TextView) bindings[2];
        // Tags are cleared after mapping, and the expand tag is later reused to carry the bound
        // item.
        this.expand.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues the first binding pass, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. 0x4 lies inside both masks 0x5 and 0x6, so the next
            // pass rewrites every view.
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
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setItem((TaskExecNoteList) variable);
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
        // No observable fields are tracked, so a change inside the current item shows only after
        // setItem is called again or invalidateAll runs.
        return false;
    }

    /**
     * A null item is accepted: the next pass writes null texts and hides the list.
     */
    public void setItem(TaskExecNoteList Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public TaskExecNoteList getItem() {
        return mItem;
    }

    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDate = null;
        tc.sericulture.silkworm.task.module.TaskExecNoteList item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean itemShow = false;
        int itemShowViewVISIBLEViewGONE = 0;
        java.lang.String itemShowName = null;

        // The item's getters run only when the item bit or the full-refresh bit is set, so a
        // listener-only change skips them.
        if ((dirtyFlags & 0x5L) != 0) {


                if (item != null) {
                    // read item.date
                    itemDate = item.getDate();
                    // read item.show
                    itemShow = item.isShow();
                    // read item.showName
                    itemShowName = item.getShowName();
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemShow) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


                // read item.show ? View.VISIBLE : View.GONE
                itemShowViewVISIBLEViewGONE = ((itemShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null listener is passed on as is, clearing the expand view's click handler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.expand.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With the item as the expand view's tag, a listener shared by many rows can read
            // which item was clicked from the view it receives.
            this.expand.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expand, itemShowName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDate);
            // For example, isShow() true gives VISIBLE, while false or a null item gives GONE, so
            // the list takes no space.
            this.recyclerView.setVisibility(itemShowViewVISIBLEViewGONE);
        }
    }

    // Inflated binding
    @NonNull
    public static ItemTaskLogListGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil returning this binding class for this layout id.
        return (ItemTaskLogListGroupLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_task_log_list_group_layout, root, attach, component);
    }

    // Inflated binding without root
    @NonNull
    public static ItemTaskLogListGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent, then passed through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.item_task_log_list_group_layout, null, false), component);
    }

    // Binder classes

    /**
     * Base binding
     */
    @NonNull
    public static ItemTaskLogListGroupLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskLogListGroupLayoutBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // A root not inflated from this layout, such as one tagged for another layout or with no
        // tag, fails here with a RuntimeException naming the tag it found.
        if (!"layout/item_task_log_list_group_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemTaskLogListGroupLayoutBinding(component, root);
    }
}
