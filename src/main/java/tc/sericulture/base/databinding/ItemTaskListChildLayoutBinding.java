/*
 * Binds a TaskListItem and a caller-supplied click listener to a LinearLayout row with three text
 * views: the item's real start date string, its exec state title and its task title. Each setter
 * stores a value, sets a dirty bit and requests a rebind. executeBindings then clears the bits
 * under the lock and updates only the views tied to the changed inputs. The listener is attached
 * to the row root, whose tag holds the item.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.base.task.TaskExecState;
import tc.sericulture.R;
import tc.sericulture.task.TaskListItem;

public class ItemTaskListChildLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the item, 0x2 the listener and 0x4 a full refresh. Masks 0x5 and 0x6 each
     * include 0x4, so invalidateAll reruns both update blocks.
     */
    private long mDirtyFlags = -1L;
    private TaskListItem mItem;
    private View.OnClickListener mOnClickListener;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public ItemTaskListChildLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Collects the root and the three text views into slots 0 to 3, then clears their tags so
        // only the root carries the binding tag.
        final Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);

        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4;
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
            case 15 :
                setItem((TaskListItem) variable);
                break;
            case 19 :
                setOnClickListener((View.OnClickListener) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item, sets bit 0x1 under the lock, reports id 15 and requests a rebind.
     * setOnClickListener does the same with bit 0x2 and id 19.
     */
    public void setItem(TaskListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public TaskListItem getItem() {
        return mItem;
    }
    /**
     * A null listener is stored like any other, and on the next pass it is passed to the row,
     * which clears the row's click listener.
     */
    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step lets a setter that runs during this
            // pass queue a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskListItem Item = mItem;
        String ItemRealStartDateString = null;
        View.OnClickListener onClickListener = mOnClickListener;
        CharSequence ItemIsNull2ItemIsNull1ItemGetExecStateTitle = null;
        CharSequence ItemIsNull3ItemGetTaskTitle = null;
        TaskExecState ItemIsNull1ItemGetExecState1 = null;


        // Item fields are read only on item or full-refresh changes. A null item leaves all three
        // strings null, which clears the three texts.
        if ((dirtyFlags & 0x5L) != 0) {


                if (Item != null) {
                    // read tc.sericulture.task.TaskListItem.getRealStartDateString()
                    ItemRealStartDateString = Item.getRealStartDateString();
                    // read tc.sericulture.task.TaskListItem.getExecState()
                    ItemIsNull1ItemGetExecState1 = Item.getExecState();
                    // read tc.sericulture.task.TaskListItem.getTaskTitle()
                    ItemIsNull3ItemGetTaskTitle = Item.getTaskTitle();
                }

                // A null exec state gives a null title instead of an exception.
                ItemIsNull2ItemIsNull1ItemGetExecStateTitle =((ItemIsNull1ItemGetExecState1) == (null)) ? null : ItemIsNull1ItemGetExecState1.title;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener has its own bit, so replacing it does not reset the texts, and changing
            // the item does not reattach the listener.
            this.mboundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The item is stored on the root's tag, and the root is the view passed to the
            // listener. The listener can therefore tell which item was tapped.
            this.mboundView0.setTag(Item);
            TextViewBindingAdapter.setText(this.mboundView1, ItemRealStartDateString);
            TextViewBindingAdapter.setText(this.mboundView2, ItemIsNull2ItemIsNull1ItemGetExecStateTitle);
            TextViewBindingAdapter.setText(this.mboundView3, ItemIsNull3ItemGetTaskTitle);
        }
    }

    public static ItemTaskListChildLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListChildLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTaskListChildLayoutBinding>inflate(inflater, R.layout.item_task_list_child_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemTaskListChildLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListChildLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout params before bind checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_task_list_child_layout, null, false), bindingComponent);
    }
    public static ItemTaskListChildLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListChildLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view throws RuntimeException.
        if (!"layout/item_task_list_child_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskListChildLayoutBinding(bindingComponent, view);
    }
}
