/*
 * Binds a TaskList group and a caller-supplied click listener to a header row made of a date text,
 * an expand text and a RecyclerView. The expand text shows the group's show name, holds the group
 * in its tag and receives the listener. The RecyclerView is shown, or removed from layout,
 * according to the group's isShow flag. Setters set dirty bits and request a rebind, and
 * executeBindings applies only the parts that changed. expand and recyclerView are public fields,
 * so callers can reach them directly.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.sericulture.R;
import tc.sericulture.silkworm.task.module.TaskList;

public class ItemTaskListGroupLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the item, 0x2 the listener and 0x4 a full refresh. The value -1 holds until
     * the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private TaskList mItem;
    private View.OnClickListener mOnClickListener;
    public final TextView expand;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final RecyclerView recyclerView;

    public ItemTaskListGroupLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        final Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);

        // Slot 2 holds the expand text and slot 3 the RecyclerView. Slot 0 is the root and slot 1
        // the date text.
        expand = (TextView) bindings[2];
        expand.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        recyclerView = (RecyclerView) bindings[3];
        recyclerView.setTag(null);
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
                setItem((TaskList) variable);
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
     * Stores the group, sets bit 0x1 under the lock, reports id 15 and requests a rebind. The
     * listener setter mirrors this with bit 0x2 and id 19.
     */
    public void setItem(TaskList Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public TaskList getItem() {
        return mItem;
    }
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
            // The flags are copied and zeroed together, so a setter that runs during the pass
            // queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ItemIsNull1ItemGetDate = null;
        TaskList Item = mItem;
        String ItemIsNull1ItemGetShowName = null;
        View.OnClickListener onClickListener = mOnClickListener;
        boolean ItemIsNull1ItemIsShow = false;
        int ItemIsNull1ItemIsShowRecyclerViewVISIBLERecyclerViewGONE = 0;


        // Runs for an item change or a full refresh. With a null item, the date and name stay null
        // and isShow stays false, so both texts are cleared and the list is GONE.
        if ((dirtyFlags & 0x5L) != 0) {


                if (Item != null) {
                    // read tc.sericulture.silkworm.task.module.TaskList.getDate()
                    ItemIsNull1ItemGetDate = Item.getDate();
                    // read tc.sericulture.silkworm.task.module.TaskList.isShow()
                    ItemIsNull1ItemIsShow = Item.isShow();
                    // read tc.sericulture.silkworm.task.module.TaskList.getShowName()
                    ItemIsNull1ItemGetShowName = Item.getShowName();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(ItemIsNull1ItemIsShow) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read item.isShow() ? View.VISIBLE : View.GONE
                ItemIsNull1ItemIsShowRecyclerViewVISIBLERecyclerViewGONE = (ItemIsNull1ItemIsShow) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener goes on the expand text, not on the root LinearLayout, so taps on the
            // date text or the list do not reach it through this binding.
            this.expand.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The group is stored on the expand text's tag, and that text is the view the listener
            // receives. The handler can therefore find the tapped group.
            this.expand.setTag(Item);
            TextViewBindingAdapter.setText(this.expand, ItemIsNull1ItemGetShowName);
            TextViewBindingAdapter.setText(this.mboundView1, ItemIsNull1ItemGetDate);
            // onFieldChange tracks nothing, so a change to isShow, the name or the date inside the
            // same TaskList object is not shown until setItem or invalidateAll runs again.
            this.recyclerView.setVisibility(ItemIsNull1ItemIsShowRecyclerViewVISIBLERecyclerViewGONE);
        }
    }

    public static ItemTaskListGroupLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListGroupLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTaskListGroupLayoutBinding>inflate(inflater, R.layout.item_task_list_group_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemTaskListGroupLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListGroupLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout params before bind checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_task_list_group_layout, null, false), bindingComponent);
    }
    public static ItemTaskListGroupLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskListGroupLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view throws RuntimeException
        // before any view is mapped.
        if (!"layout/item_task_list_group_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskListGroupLayoutBinding(bindingComponent, view);
    }
}
