/*
 * Binds a temperature device and an alert text to a six-view row: a circular icon, a value text,
 * an alert text and two views that follow the alert's visibility. Each setter records its change
 * as a bit in mDirtyFlags and requests a rebind. executeBindings then consumes the bits and
 * touches only the affected views. Bit 0x1 stands for the device, 0x2 for the alert and 0x4 for a
 * full refresh; the device branch tests 0x5 and the alert branch tests 0x6, so 0x4 refreshes both.
 * All inflate and bind entry points finish in the constructor, which wires the views and schedules
 * a full bind.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import tc.base.Device;
import tc.sericulture.base.R;

public class IncludeSilkwormRoomDetailTemperatureBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout mboundView0;
    private final CircleImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    // variables
    private Device mTempDevice;
    private CharSequence mTempAlert;
    /**
     * All bits start set, and the constructor's invalidateAll narrows them to 0x4 at once.
     */
    private long mDirtyFlags = -1L;

    public IncludeSilkwormRoomDetailTemperatureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Gathers the six views in index order. The casts that follow rely on the layout giving a
        // RelativeLayout, a CircleImageView and four TextViews in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the tag each view carries from the layout. The root is re-tagged by setRootTag
        // after all six are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Requests the initial bind so each view reflects the current variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x4 lies inside both masks tested later, so it
                // covers any pending device or alert bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains, from construction until executeBindings
            // resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 25 routes to the alert setter and id 26 to the device setter. An unknown id returns
        // false and changes nothing.
        boolean variableSet = true;
        switch(variableId) {
            case 25 :
                setTempAlert((CharSequence) variable);
                break;
            case 26 :
                setTempDevice((Device) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The lock guards only the dirty bit; the field is assigned before it. notifyPropertyChanged
     * uses 26, the same id setVariable maps to this setter.
     */
    public void setTempDevice(Device TempDevice) {
        this.mTempDevice = TempDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public Device getTempDevice() {
        return mTempDevice;
    }
    public void setTempAlert(CharSequence TempAlert) {
        this.mTempAlert = TempAlert;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public CharSequence getTempAlert() {
        return mTempAlert;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically. A setter racing with this method then marks bits
        // for a later pass rather than having them wiped after use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Device tempDevice = mTempDevice;
        String tempDeviceValue = null;
        Drawable tempDeviceBackground = null;
        CharSequence tempAlert = mTempAlert;
        Drawable tempDeviceIcon = null;
        boolean tempDeviceIsOffline = false;
        Drawable tempDeviceAlertingBackground = null;
        int tempAlertVisibility = 0;
        boolean tempDeviceIsAlerting = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // With a null device, the value stays null and both offline and alerting stay false,
            // so it renders like an online, non-alerting device with an empty value text.
            if (tempDevice != null) {
                tempDeviceValue = tempDevice.value;
                tempDeviceIsOffline = tempDevice.isOffline();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // the alerting state is only needed while the device is online
                if(tempDeviceIsOffline) {
                        dirtyFlags = dirtyFlags | 0x10L | 0x1000L;
                } else {
                        // Higher bits exist only in the local copy and mark which branch ran. 0x8
                        // and 0x800 are set only for an online device, and they gate the alerting
                        // block below.
                        dirtyFlags = dirtyFlags | 0x8L | 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            boolean tempAlertIsEmpty = TextUtils.isEmpty(tempAlert);
            if ((dirtyFlags & 0x6L) != 0) {
                if(tempAlertIsEmpty) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            // INVISIBLE keeps the alert views' space in the layout, where GONE would remove it.
            // Null and empty alerts both hide them.
            tempAlertVisibility = tempAlertIsEmpty ? View.INVISIBLE : View.VISIBLE;
        }
        // Only an online device is asked whether it is alerting. Example: a device change gives
        // 0x1 | 0x8 | 0x800 = 0x809, which passes 0x808. An alerting device then takes the alert
        // background; a non-alerting one takes the normal background.
        if ((dirtyFlags & 0x808L) != 0) {
            if (tempDevice != null) {
                tempDeviceIsAlerting = tempDevice.isAlerting();
            }
            if ((dirtyFlags & 0x8L) != 0) {
                if(tempDeviceIsAlerting) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                tempDeviceAlertingBackground = tempDeviceIsAlerting ? getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_alert) : getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_normal);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Offline wins: it gets the offline background; otherwise the background picked above
            // is used. Offline or alerting shows ic_temperature from the tc.sericulture R class;
            // an online, non-alerting device shows ic_temperature_primary.
            tempDeviceBackground = tempDeviceIsOffline ? getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_offline) : tempDeviceAlertingBackground;
            boolean tempDeviceIsOfflineOrAlerting = tempDeviceIsOffline ? true : tempDeviceIsAlerting;
            if ((dirtyFlags & 0x5L) != 0) {
                if(tempDeviceIsOfflineOrAlerting) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            tempDeviceIcon = tempDeviceIsOfflineOrAlerting ? getDrawableFromResource(mboundView1, tc.sericulture.R.drawable.ic_temperature) : getDrawableFromResource(mboundView1, R.drawable.ic_temperature_primary);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Puts the current device, possibly null, on the root view as its tag.
            this.mboundView0.setTag(tempDevice);
            ViewBindingAdapter.setBackground(this.mboundView1, tempDeviceBackground);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, tempDeviceIcon);
            TextViewBindingAdapter.setText(this.mboundView2, tempDeviceValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Text and visibility of the alert views move together. Example: setTempAlert("")
            // after a bind leaves only 0x2, so the device and label blocks are skipped and the
            // three views become INVISIBLE.
            TextViewBindingAdapter.setText(this.mboundView3, tempAlert);
            this.mboundView3.setVisibility(tempAlertVisibility);
            this.mboundView4.setVisibility(tempAlertVisibility);
            this.mboundView5.setVisibility(tempAlertVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full refresh since it depends solely on resources: the monitor-alert
            // format string with the room-temperature label as its argument.
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5.getResources().getString(R.string.label_silkworm_room_detail_monitor_alert, mboundView5.getResources().getString(R.string.label_room_temperature)));
        }
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the temperature layout and returns its binding, attaching it to
        // root only if attachToRoot is true.
        return (IncludeSilkwormRoomDetailTemperatureBinding) DataBindingUtil.inflate(inflater, R.layout.include_silkworm_room_detail_temperature, root, attachToRoot, bindingComponent);
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(R.layout.include_silkworm_room_detail_temperature, null, false), bindingComponent);
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailTemperatureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's root tag is accepted. A view from another
        // layout, or an untagged one, throws with its tag in the message.
        if (!"layout/include_silkworm_room_detail_temperature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSilkwormRoomDetailTemperatureBinding(bindingComponent, view);
    }
}
