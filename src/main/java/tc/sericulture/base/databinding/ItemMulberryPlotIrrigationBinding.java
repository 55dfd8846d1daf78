/*
 * Binds a device, two log entries, a time text, a checked state and a change listener onto an
 * eight-view irrigation card. Each setter stores its value, sets its own bit in mDirtyFlags under
 * the object lock, notifies observers and schedules a rebind. executeBindings later takes and
 * clears those bits in one locked step and updates only the views whose masks match. Bit 0x40
 * means full refresh and is part of every mask, so invalidateAll, which the constructor calls,
 * makes the first pass write every view; the static inflate and bind helpers build instances from
 * the layout.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import tc.base.Device;
import tc.sericulture.base.R;
import tc.sericulture.mulberry.MulberryPlotIrrigationLog;

public class ItemMulberryPlotIrrigationBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final TextView deviceNameView;
    private final Switch switchView;
    private final TextView timeView;
    private final TextView log1TimeView;
    private final TextView log1TextView;
    private final TextView log2TimeView;
    private final TextView log2TextView;
    // variables
    private Device mDevice;
    private MulberryPlotIrrigationLog mLog1;
    private MulberryPlotIrrigationLog mLog2;
    private CharSequence mTime;
    private boolean mIsChecked;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChanged;
    
    /**
     * Pending-change bits: 0x1 device, 0x2 log1, 0x4 log2, 0x8 time, 0x10 checked state, 0x20
     * listener, 0x40 full refresh; 0x80 and 0x100 are only ever set on the local copy inside
     * executeBindings. Every read and write takes the object lock so a setter and a binding pass
     * never interleave on this field.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ItemMulberryPlotIrrigationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns a fixed array of eight views with the root first; the casts below
        // depend on that slot order matching the layout, and a view of another type fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // Each view's layout tag is cleared once its view is captured, leaving the tags free after
        // binding.
        this.cardView.setTag(null);
        this.deviceNameView = (TextView) bindings[1];
        this.deviceNameView.setTag(null);
        this.switchView = (Switch) bindings[2];
        this.switchView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.log1TimeView = (TextView) bindings[4];
        this.log1TimeView.setTag(null);
        this.log1TextView = (TextView) bindings[5];
        this.log1TextView.setTag(null);
        this.log2TimeView = (TextView) bindings[6];
        this.log2TimeView.setTag(null);
        this.log2TextView = (TextView) bindings[7];
        this.log2TextView.setTag(null);
        // setRootTag links this binding to the root view; invalidateAll then queues the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone reaches every view because each mask in
            // executeBindings includes it, so other bits would add nothing.
            mDirtyFlags = 0x40L;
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
            case 5:
                setDevice((Device) variable);
                break;
            case 14:
                setIsChecked((Boolean) variable);
                break;
            case 16:
                setLog1((MulberryPlotIrrigationLog) variable);
                break;
            case 17:
                setLog2((MulberryPlotIrrigationLog) variable);
                break;
            case 18:
                setOnCheckedChanged((CompoundButton.OnCheckedChangeListener) variable);
                break;
            case 28:
                setTime((CharSequence) variable);
                break;
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }
    
    
    /**
     * Every setter follows this order: store, mark its bit under the lock, notify observers under
     * its id, then schedule a rebind instead of touching views now. Bits from several setters
     * accumulate and are applied together by the next pass.
     */
    public void setDevice(Device Device) {
        this.mDevice = Device;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    public Device getDevice() {
        return this.mDevice;
    }
    
    public void setLog1(MulberryPlotIrrigationLog Log1) {
        this.mLog1 = Log1;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    
    public MulberryPlotIrrigationLog getLog1() {
        return this.mLog1;
    }
    
    public void setLog2(MulberryPlotIrrigationLog Log2) {
        this.mLog2 = Log2;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    public MulberryPlotIrrigationLog getLog2() {
        return this.mLog2;
    }
    
    public void setTime(CharSequence time) {
        this.mTime = time;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    
    public CharSequence getTime() {
        return this.mTime;
    }

    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public boolean getIsChecked() {
        return this.mIsChecked;
    }
    
    public void setOnCheckedChanged(CompoundButton.OnCheckedChangeListener OnCheckedChanged) {
        this.mOnCheckedChanged = OnCheckedChanged;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChanged() {
        return this.mOnCheckedChanged;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a setter that runs during this pass marks its
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Device device = mDevice;
        MulberryPlotIrrigationLog log1 = mLog1;
        MulberryPlotIrrigationLog log2 = mLog2;
        CharSequence time = mTime;
        boolean isChecked = mIsChecked;
        CompoundButton.OnCheckedChangeListener onCheckedChanged = mOnCheckedChanged;
        CharSequence log1Time = null;
        CharSequence log1TextLog1Text = null;
        CharSequence log2Time = null;
        CharSequence log2TextLog2Text = null;
        String deviceNameDeviceName = null;
        boolean deviceIsOffline = false;
        boolean deviceHasException = false;
        boolean deviceEnabled = false;

        // With a null device the name stays null and deviceIsOffline stays false, so 0x80 is
        // chosen, deviceHasException stays false and both views end up enabled with a null name.
        if ((dirtyFlags & 0x41L) != 0) {
            if (device != null) {
                deviceNameDeviceName = device.name;
                deviceIsOffline = device.isOffline();
            }
            // hasException() is only read for an online device
            if (deviceIsOffline) {
                // These derived bits only decide whether the exception check below runs; they live
                // in the local copy and are never written back.
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x42L) != 0 && log1 != null) {
            log1TextLog1Text = log1.text;
            log1Time = log1.time;
        }
        if ((dirtyFlags & 0x44L) != 0 && log2 != null) {
            log2Time = log2.time;
            log2TextLog2Text = log2.text;
        }
        // Reached only when the device branch above picked 0x80, that is, on a device change or
        // full refresh with an online or null device.
        if ((dirtyFlags & 0x80L) != 0 && device != null) {
            deviceHasException = device.hasException();
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // enabled only while the device is online and has no exception
            deviceEnabled = !(deviceIsOffline || deviceHasException);
        }

        // Example: setDevice with an online device whose hasException is false sets 0x1, so the
        // name is written and both the name view and the switch are enabled; an offline device
        // disables both.
        if ((dirtyFlags & 0x41L) != 0) {
            this.deviceNameView.setEnabled(deviceEnabled);
            TextViewBindingAdapter.setText(this.deviceNameView, deviceNameDeviceName);
            this.switchView.setEnabled(deviceEnabled);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, isChecked);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // With a null inverse listener, user toggles reach only onCheckedChanged and
            // mIsChecked is never updated from the view, so a later setIsChecked or full refresh
            // sets the switch back to mIsChecked.
            CompoundButtonBindingAdapter.setListeners(this.switchView, onCheckedChanged, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, time);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Each log's time goes into the hint of its own view while its text goes into the text
            // of the other view; a null log leaves both null.
            this.log1TimeView.setHint(log1Time);
            TextViewBindingAdapter.setText(this.log1TextView, log1TextLog1Text);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.log2TimeView.setHint(log2Time);
            TextViewBindingAdapter.setText(this.log2TextView, log2TextLog2Text);
        }
    }

    /**
     * Uses the default component; the DataBindingUtil overload can take layout params from root
     * and attach to it.
     */
    public static ItemMulberryPlotIrrigationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    
    public static ItemMulberryPlotIrrigationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMulberryPlotIrrigationBinding>inflate(inflater, R.layout.item_mulberry_plot_irrigation, root, attachToRoot, bindingComponent);
    }
    
    public static ItemMulberryPlotIrrigationBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryPlotIrrigationBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then passes the view
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_mulberry_plot_irrigation, null, false), bindingComponent);
    }
    
    public static ItemMulberryPlotIrrigationBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryPlotIrrigationBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view throws before a
        // binding is built.
        if (!"layout/item_mulberry_plot_irrigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMulberryPlotIrrigationBinding(bindingComponent, view);
    }
}
