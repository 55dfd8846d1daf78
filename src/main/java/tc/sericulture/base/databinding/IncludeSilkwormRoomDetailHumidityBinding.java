/*
 * Binds a humidity device and an alert text to a six-view row: a circular icon, a value text, an
 * alert text and two further views that show or hide with the alert. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock, then updates only the views whose inputs changed. Bit 0x1 marks the device,
 * 0x2 the alert and 0x4 a full refresh, so a full refresh reaches both the device branch (mask
 * 0x5) and the alert branch (mask 0x6). Every static inflate and bind path ends in the
 * constructor, which maps the views and schedules the first full bind.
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

public class IncludeSilkwormRoomDetailHumidityBinding extends ViewDataBinding  {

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
    private Device mHumiDevice;
    private CharSequence mHumiAlert;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public IncludeSilkwormRoomDetailHumidityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the six views of the layout in index order. The casts below depend on that
        // order: a RelativeLayout, a CircleImageView, then four TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag each view carries from the layout. The root's tag is set again by
        // setRootTag below.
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
        // Schedules the first bind so all six views are filled from the current variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because both branch masks in
                // executeBindings contain it, so pending 0x1 or 0x2 bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 from construction, until
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 10 selects the alert setter and id 11 the device setter. Any other id returns false
        // without touching state.
        boolean variableSet = true;
        switch(variableId) {
            case 10 :
                setHumiAlert((CharSequence) variable);
                break;
            case 11 :
                setHumiDevice((Device) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only the dirty bit is guarded by the lock; the field itself is written before it. The id 11
     * passed to notifyPropertyChanged is the same id setVariable maps to this setter.
     */
    public void setHumiDevice(Device HumiDevice) {
        this.mHumiDevice = HumiDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public Device getHumiDevice() {
        return mHumiDevice;
    }
    public void setHumiAlert(CharSequence HumiAlert) {
        this.mHumiAlert = HumiAlert;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public CharSequence getHumiAlert() {
        return mHumiAlert;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. A setter that runs while views are being updated then
        // leaves fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean humiDeviceIsOffline = false;
        Device humiDevice = mHumiDevice;
        Drawable humiDeviceIcon = null;
        Drawable humiDeviceBackground = null;
        Drawable humiDeviceAlertingBackground = null;
        boolean humiDeviceIsAlerting = false;
        int humiAlertVisibility = 0;
        String humiDeviceValue = null;
        CharSequence humiAlert = mHumiAlert;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null device leaves offline and alerting false and the value null. It is therefore
            // drawn as online and not alerting, with an empty value text.
            if (humiDevice != null) {
                humiDeviceIsOffline = humiDevice.isOffline();
                humiDeviceValue = humiDevice.value;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // the alerting state is only needed while the device is online
                if(humiDeviceIsOffline) {
                        dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                } else {
                        // Bits above 0x4 live only in this local copy and record which branch a
                        // test took. 0x20 and 0x80 are set here only for an online device, and
                        // they open the alerting block below.
                        dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            boolean humiAlertIsEmpty = TextUtils.isEmpty(humiAlert);
            if ((dirtyFlags & 0x6L) != 0) {
                if(humiAlertIsEmpty) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
            // INVISIBLE rather than GONE keeps the space of the alert views in the layout. Null
            // and empty text both hide them.
            humiAlertVisibility = humiAlertIsEmpty ? View.INVISIBLE : View.VISIBLE;
        }
        // isAlerting is queried only when the device is online. Example: a change to an online
        // device gives 0x1 | 0x20 | 0x80 = 0xa1, which passes this test. If the device is
        // alerting, the alert background is picked; otherwise the normal one.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (humiDevice != null) {
                humiDeviceIsAlerting = humiDevice.isAlerting();
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if(humiDeviceIsAlerting) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                humiDeviceAlertingBackground = humiDeviceIsAlerting ? getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_alert) : getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_normal);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Offline takes priority. An offline device gets the offline background; otherwise the
            // background chosen above is used. Offline or alerting swaps the icon to ic_humidity
            // from the tc.sericulture R class, while an online, non-alerting device shows
            // ic_humidity_primary.
            boolean humiDeviceIsOfflineOrAlerting = humiDeviceIsOffline ? true : humiDeviceIsAlerting;
            humiDeviceBackground = humiDeviceIsOffline ? getDrawableFromResource(mboundView1, R.drawable.bg_silkworm_room_icon_offline) : humiDeviceAlertingBackground;
            if ((dirtyFlags & 0x5L) != 0) {
                if(humiDeviceIsOfflineOrAlerting) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            humiDeviceIcon = humiDeviceIsOfflineOrAlerting ? getDrawableFromResource(mboundView1, tc.sericulture.R.drawable.ic_humidity) : getDrawableFromResource(mboundView1, R.drawable.ic_humidity_primary);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Stores the current device, or null, as the root view's tag.
            this.mboundView0.setTag(humiDevice);
            ViewBindingAdapter.setBackground(this.mboundView1, humiDeviceBackground);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, humiDeviceIcon);
            TextViewBindingAdapter.setText(this.mboundView2, humiDeviceValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The alert text and the visibility of the three alert views change together. Example:
            // setHumiAlert("High") after a bind leaves only 0x2, which skips the device block and
            // the label block and updates just these views.
            TextViewBindingAdapter.setText(this.mboundView3, humiAlert);
            this.mboundView3.setVisibility(humiAlertVisibility);
            this.mboundView4.setVisibility(humiAlertVisibility);
            this.mboundView5.setVisibility(humiAlertVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full refresh because it depends on resources alone: the monitor-alert
            // format string filled with the room-humidity label.
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5.getResources().getString(R.string.label_silkworm_room_detail_monitor_alert, mboundView5.getResources().getString(R.string.label_room_humidity)));
        }
    }

    public static IncludeSilkwormRoomDetailHumidityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailHumidityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching it to root only
        // when attachToRoot is true.
        return (IncludeSilkwormRoomDetailHumidityBinding) DataBindingUtil.inflate(inflater, R.layout.include_silkworm_room_detail_humidity, root, attachToRoot, bindingComponent);
    }

    public static IncludeSilkwormRoomDetailHumidityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailHumidityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root directly.
        return bind(inflater.inflate(R.layout.include_silkworm_room_detail_humidity, null, false), bindingComponent);
    }

    public static IncludeSilkwormRoomDetailHumidityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeSilkwormRoomDetailHumidityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout's root tag. A view from another
        // layout, or one with no tag, throws with its tag in the message.
        if (!"layout/include_silkworm_room_detail_humidity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSilkwormRoomDetailHumidityBinding(bindingComponent, view);
    }
}
