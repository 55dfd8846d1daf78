/*
 * Binds one task row of a list: a TaskListItem plus the row's index and the list's total, shown in
 * a FrameLayout with two edge views and three text views. Each setter stores its value, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under
 * the object lock and updates only the views whose inputs changed. The first edge view hides on
 * the first row and the second on the last row, and a tap on the row calls
 * SilkwormTaskSubmitActivity.start with the tapped view, whose tag holds the bound item. Instances
 * come from the static inflate and bind factories.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.base.R;
import tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity;
import tc.sericulture.task.TaskListItem;

public class ItemSilkwormTaskListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the item, 0x2 the index, 0x4 the total and 0x8 a full refresh. The value -1
     * keeps every bit set until the constructor's invalidateAll call narrows it to 0x8, and 0x8 is
     * part of every mask checked in executeBindings.
     */
    private long mDirtyFlags = -1L;
    private TaskListItem mItem;
    private int mIndex;
    private int mTotal;
    /**
     * Created lazily on the first full refresh and reused after that, so the row keeps a single
     * listener instance across rebinds.
     */
    private OnClickListenerImpl mTaskActivityStartAndroidViewViewOnClickListener;
    private final FrameLayout mboundView0;
    private final View mboundView1;
    private final View mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;

    public ItemSilkwormTaskListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // mapBindings gathers the layout's six views into slots 0 to 5. Each view's tag is then
        // cleared, and the root gets this binding's own tag.
        final Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);

        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (View) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (View) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        setRootTag(root);
        // Queues the first pass, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit is set. Because 0x8 lies in every mask, the next pass
                // recomputes all views and also attaches the click listener, which no other path
                // attaches.
                mDirtyFlags = 8;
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
            case 13 :
                setIndex((Integer) variable);
                break;
            case 29 :
                setTotal((Integer) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item, sets bit 0x1 under the lock, reports id 15 to property listeners and
     * requests a rebind. setIndex and setTotal follow the same steps with bits 0x2 and 0x4.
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
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public int getIndex() {
        return mIndex;
    }
    public void setTotal(int Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public int getTotal() {
        return mTotal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during this
            // pass therefore sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String utcDateTimeFormatFormatItemGetStartTimeMMDDHHMM = null;
        TaskListItem Item = mItem;
        TaskExecState ItemIsNull1ItemGetExecState = null;
        CharSequence ItemIsNull1ItemIsNull1ItemGetExecStateTitle = null;
        Date ItemIsNull2ItemGetStartTime = null;
        int indexTotalViewINVISIBLEViewVISIBLE = 0;
        CharSequence ItemIsNull3ItemGetTaskTitle1 = null;
        int index = mIndex;
        int total = mTotal;
        boolean indexEqualsZero = (index) == (0);
        boolean indexAddTotal = (index + 1) >= (total);
        int indexEqualsZeroViewINVISIBLEViewVISIBLE = 0;

        // Item values are read only when the item bit or the refresh bit is set. With a null item,
        // the exec state, start time and title all stay null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (Item != null) {
                    // read tc.sericulture.task.TaskListItem.getExecState()
                    ItemIsNull1ItemGetExecState = Item.getExecState();
                    // read tc.sericulture.task.TaskListItem.getStartTime()
                    ItemIsNull2ItemGetStartTime = Item.getStartTime();
                    // read tc.sericulture.task.TaskListItem.getTaskTitle()
                    ItemIsNull3ItemGetTaskTitle1 = Item.getTaskTitle();
                }

            // A missing exec state gives a null title, so the state text is cleared instead of an
            // exception being thrown.
            ItemIsNull1ItemIsNull1ItemGetExecStateTitle =((ItemIsNull1ItemGetExecState) == (null)) ? null : ItemIsNull1ItemGetExecState.title;

                // The pattern gives a two-digit month and day, then hours on a 24-hour clock and
                // minutes. A null start time from a null item is passed to
                // UTCDateTimeFormat.format as is.
                utcDateTimeFormatFormatItemGetStartTimeMMDDHHMM = UTCDateTimeFormat .format ( ItemIsNull2ItemGetStartTime,"MM/dd HH:mm" );
        }
        // Runs when the index, the total or a full refresh changed, because the last-row test
        // reads both. Example: index 2 with total 3 gives 3 >= 3, so the second edge view is
        // INVISIBLE. Index 1 gives 2 >= 3, which is false, so it is VISIBLE. With total 0, any
        // index of zero or more counts as the last row.
        if ((dirtyFlags & 0xeL) != 0) {

                // read (index + 1) >= (total)
                indexAddTotal = (index + 1) >= (total);
            if((dirtyFlags & 0xeL) != 0) {
                if(indexAddTotal) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (index + 1) >= (total)? View.INVISIBLE : View.VISIBLE
                indexTotalViewINVISIBLEViewVISIBLE = (indexAddTotal) ? (View.INVISIBLE) : (View.VISIBLE);
        }
        // Depends only on the index or a full refresh. Index 0 hides the first edge view and any
        // other index shows it. INVISIBLE keeps the view's space in the layout, unlike GONE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read (index) == (0)
                indexEqualsZero = (index) == (0);
            if((dirtyFlags & 0xaL) != 0) {
                if(indexEqualsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (index) == (0)? View.INVISIBLE : View.VISIBLE
                indexEqualsZeroViewINVISIBLEViewVISIBLE = (indexEqualsZero) ? (View.INVISIBLE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setVisibility(indexEqualsZeroViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(indexTotalViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh reaches this block. Setting the item, index or total never
            // reattaches the listener.
            this.mboundView0.setOnClickListener(((mTaskActivityStartAndroidViewViewOnClickListener == null) ? (mTaskActivityStartAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mTaskActivityStartAndroidViewViewOnClickListener));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The item is placed on the root's tag, so any code that gets the tapped root view can
            // reach its item through getTag().
            this.mboundView0.setTag(Item);
            // The formatted start time is set as a hint, which shows only while the text view has
            // no text of its own.
            this.mboundView3.setHint(utcDateTimeFormatFormatItemGetStartTimeMMDDHHMM);
            TextViewBindingAdapter.setText(this.mboundView4, ItemIsNull1ItemIsNull1ItemGetExecStateTitle);
            TextViewBindingAdapter.setText(this.mboundView5, ItemIsNull3ItemGetTaskTitle1);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            // arg0 is the root FrameLayout, the only view this listener is attached to here.
            SilkwormTaskSubmitActivity.start(arg0);
        }
    }

    public static ItemSilkwormTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSilkwormTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSilkwormTaskListBinding>inflate(inflater, R.layout.item_silkworm_task_list, root, attachToRoot, bindingComponent);
    }
    public static ItemSilkwormTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSilkwormTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the root gets no parent layout params. bind
        // then checks the root's tag.
        return bind(inflater.inflate(R.layout.item_silkworm_task_list, null, false), bindingComponent);
    }
    public static ItemSilkwormTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSilkwormTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from another layout, or one
        // without the tag, throws RuntimeException before any view is mapped.
        if (!"layout/item_silkworm_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSilkwormTaskListBinding(bindingComponent, view);
    }
}
