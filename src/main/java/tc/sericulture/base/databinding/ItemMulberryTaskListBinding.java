/*
 * Binds a task list row: a TaskListItem supplies its title, its execution state's title and start
 * and end dates, which are formatted as "yyyy/MM/dd" through UTCDateTimeFormat, and the item is
 * kept as the card's tag. setItem sets bit 0x1 and invalidateAll sets 0x2, both under the object
 * lock. executeBindings clears them, rewrites all four text views and the tag when either bit is
 * set, and attaches the shared click listener only on a full refresh. A click hands the card view
 * to MulberryGenericTaskSubmitActivity.start.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.base.R;
import tc.sericulture.mulberry.task.MulberryGenericTaskSubmitActivity;
import tc.sericulture.task.TaskListItem;

public class ItemMulberryTaskListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final TextView startTimeView;
    private final TextView endedTimeView;
    private final TextView execStateTitleView;
    private final TextView taskTitleView;
    // variables
    private TaskListItem mItem;
    // listeners
    private OnClickListenerImpl mStartTaskClickListener;
    
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ItemMulberryTaskListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots with the root first; the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.startTimeView = (TextView) bindings[1];
        this.startTimeView.setTag(null);
        this.endedTimeView = (TextView) bindings[2];
        this.endedTimeView.setTag(null);
        this.execStateTitleView = (TextView) bindings[3];
        this.execStateTitleView.setTag(null);
        this.taskTitleView = (TextView) bindings[4];
        this.taskTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone suffices because both masks in executeBindings, 0x3 and 0x2, include it.
            mDirtyFlags = 0x2L;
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
                setItem((TaskListItem) variable);
                break;
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }
    
    
    /**
     * Stores the item, marks 0x1 under the lock, notifies observers under id 15 and schedules a
     * rebind; the views change on the next executeBindings.
     */
    public void setItem(TaskListItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    public TaskListItem getItem() {
        return this.mItem;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a setter running during this pass marks its bit for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskListItem item = mItem;
        TaskExecState itemExecState = null;
        CharSequence itemExecStateTitle = null;
        Date itemStartTime = null;
        Date itemEndedTime = null;
        String itemStartTimeFormatted = null;
        String itemEndedTimeFormatted = null;
        CharSequence itemTaskTitle = null;
        OnClickListenerImpl startTaskClickListener = null;
        // The listener depends on no variable, so only a full refresh creates or reattaches it.
        if ((dirtyFlags & 0x2L) != 0) {
            // the click listener is created once and reused
            if (mStartTaskClickListener == null) {
                mStartTaskClickListener = new OnClickListenerImpl();
            }
            startTaskClickListener = mStartTaskClickListener;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the state, both dates and the title null, yet the views below are
            // still written with those nulls.
            if (item != null) {
                itemExecState = item.getExecState();
                itemStartTime = item.getStartTime();
                itemTaskTitle = item.getTaskTitle();
                itemEndedTime = item.getEndedTime();
            }
            // The execution state can be null even for a non-null item; the state title then stays
            // null.
            if (itemExecState != null) {
                itemExecStateTitle = itemExecState.title;
            }
            // Both dates are formatted on every item or full-refresh pass, so format receives null
            // for a null item or a missing date.
            itemStartTimeFormatted = UTCDateTimeFormat.format(itemStartTime, "yyyy/MM/dd");
            itemEndedTimeFormatted = UTCDateTimeFormat.format(itemEndedTime, "yyyy/MM/dd");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The item rides on the card's tag; the shared listener holds none of its own.
            this.cardView.setTag(item);
            TextViewBindingAdapter.setText(this.startTimeView, itemStartTimeFormatted);
            TextViewBindingAdapter.setText(this.endedTimeView, itemEndedTimeFormatted);
            TextViewBindingAdapter.setText(this.execStateTitleView, itemExecStateTitle);
            TextViewBindingAdapter.setText(this.taskTitleView, itemTaskTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Same listener instance for every bound item; rows differ only in the view it
            // receives.
            this.cardView.setOnClickListener(startTaskClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes the clicked card view on; the listener carries no item.
            MulberryGenericTaskSubmitActivity.start(view);
        }
    }

    public static ItemMulberryTaskListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    
    public static ItemMulberryTaskListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMulberryTaskListBinding>inflate(inflater, R.layout.item_mulberry_task_list, root, attachToRoot, bindingComponent);
    }
    
    public static ItemMulberryTaskListBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryTaskListBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mulberry_task_list, null, false), bindingComponent);
    }
    
    public static ItemMulberryTaskListBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryTaskListBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view throws before a
        // binding is built.
        if (!"layout/item_mulberry_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMulberryTaskListBinding(bindingComponent, view);
    }
}
