/*
 * Binds a plot list row: a MulberryPlotItem fills the organisation name and next-available-time
 * views and is stored as the card's tag, while two separate report texts fill two more views.
 * Setters mark bits 0x1 item, 0x2 pest report and 0x4 task report under the object lock and
 * schedule a rebind. executeBindings clears the bits and updates only matching views, with 0x8 as
 * the full-refresh bit inside every mask. One shared click listener, attached only on a full
 * refresh, passes the clicked card to MulberryPlotDetailPagerActivity.start.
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

import tc.sericulture.base.R;
import tc.sericulture.mulberry.MulberryPlotItem;
import tc.sericulture.mulberry.ui.MulberryPlotDetailPagerActivity;

public class ItemMulberryPlotListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final TextView orgNameView;
    private final TextView nextAvailableTimeView;
    private final TextView taskReportView;
    private final TextView pestReportView;
    // variables
    private MulberryPlotItem mItem;
    private CharSequence mPestReport;
    private CharSequence mTaskReport;
    // listeners
    private OnClickListenerImpl mStartPlotDetailClickListener;
    
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ItemMulberryPlotListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots with the root first; the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // The card's tag is cleared here and reused by executeBindings to hold the current item.
        this.cardView.setTag(null);
        this.orgNameView = (TextView) bindings[1];
        this.orgNameView.setTag(null);
        this.nextAvailableTimeView = (TextView) bindings[2];
        this.nextAvailableTimeView.setTag(null);
        this.taskReportView = (TextView) bindings[3];
        this.taskReportView.setTag(null);
        this.pestReportView = (TextView) bindings[4];
        this.pestReportView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is needed because 0x8 is part of every mask in
            // executeBindings.
            mDirtyFlags = 0x8L;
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
                setItem((MulberryPlotItem) variable);
                break;
            case 21:
                setPestReport((CharSequence) variable);
                break;
            case 24:
                setTaskReport((CharSequence) variable);
                break;
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }
    
    
    /**
     * Views change only on the next executeBindings; calling this twice before that leaves just
     * bit 0x1 set, so only the latest item is written.
     */
    public void setItem(MulberryPlotItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    public MulberryPlotItem getItem() {
        return this.mItem;
    }
    
    public void setPestReport(CharSequence pestReport) {
        this.mPestReport = pestReport;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    
    public CharSequence getPestReport() {
        return this.mPestReport;
    }
    
    public void setTaskReport(CharSequence taskReport) {
        this.mTaskReport = taskReport;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    
    public CharSequence getTaskReport() {
        return this.mTaskReport;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a concurrent setter's bit survives for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MulberryPlotItem item = mItem;
        CharSequence pestReport = mPestReport;
        CharSequence taskReport = mTaskReport;
        String itemNextAvailableTime = null;
        CharSequence itemOrgName = null;
        OnClickListenerImpl startPlotDetailClickListener = null;
        // The listener depends on no variable, so only a full refresh creates or reattaches it.
        if ((dirtyFlags & 0x8L) != 0) {
            // the click listener is created once and reused
            if (mStartPlotDetailClickListener == null) {
                mStartPlotDetailClickListener = new OnClickListenerImpl();
            }
            startPlotDetailClickListener = mStartPlotDetailClickListener;
        }
        // A null item still passes the 0x9 check below: the card tag becomes null and both text
        // views get null.
        if ((dirtyFlags & 0x9L) != 0 && item != null) {
            itemOrgName = item.orgName;
            itemNextAvailableTime = item.NextAvailableTime;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The tag is written before any click can see it; the shared listener holds no item,
            // so the card view it receives is what carries the item.
            this.cardView.setTag(item);
            TextViewBindingAdapter.setText(this.orgNameView, itemOrgName);
            TextViewBindingAdapter.setText(this.nextAvailableTimeView, itemNextAvailableTime);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(startPlotDetailClickListener);
        }
        // 0xc is the task report bit or full refresh and 0xa below is the pest report bit or full
        // refresh, so each report updates without touching the item views.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.taskReportView, taskReport);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.pestReportView, pestReport);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the clicked view is passed on; the listener itself holds no item.
            MulberryPlotDetailPagerActivity.start(view);
        }
    }

    public static ItemMulberryPlotListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    
    public static ItemMulberryPlotListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMulberryPlotListBinding>inflate(inflater, R.layout.item_mulberry_plot_list, root, attachToRoot, bindingComponent);
    }
    
    public static ItemMulberryPlotListBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryPlotListBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mulberry_plot_list, null, false), bindingComponent);
    }
    
    public static ItemMulberryPlotListBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryPlotListBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view throws before a
        // binding is built.
        if (!"layout/item_mulberry_plot_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMulberryPlotListBinding(bindingComponent, view);
    }
}
