/*
 * Shows one Device in a row: a circular icon whose image and background depend on the device, a
 * name label, and a value label colored by the device. The device has no observable fields here,
 * so only setDevice (bit 0x1) and invalidateAll (bit 0x2) mark the binding dirty. executeBindings
 * redraws every bound property whenever either bit is set. Extra bits set during that pass record
 * which branch the surveillance and offline tests took. A later mask over those bits decides
 * whether the name is read.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;

public class ItemMulberryPlotDeviceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final de.hdodenhof.circleimageview.CircleImageView imageIcon;
    private final android.widget.TextView textName;
    private final android.widget.TextView textValue;
    // variables
    private tc.base.Device mDevice;

    public ItemMulberryPlotDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots are watched, and 4 tagged views are mapped into bindings at indexes 0
        // to 3.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.imageIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.imageIcon.setTag(null);
        this.textName = (android.widget.TextView) bindings[2];
        this.textName.setTag(null);
        this.textValue = (android.widget.TextView) bindings[3];
        this.textValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which is inside mask 0x3, so the next pass
                // redraws every view.
                mDirtyFlags = 0x2L;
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
            // Only variable id 5 (the device) is accepted; other ids return false.
            case 5 :
                setDevice((tc.base.Device) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDevice(tc.base.Device Device) {
        this.mDevice = Device;
        synchronized(this) {
            // 0x1 is inside mask 0x3, so a new device, even the same one or null, redraws the
            // whole row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public tc.base.Device getDevice() {
        return mDevice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // device
        tc.base.Device device = mDevice;
        // device.isOffline()
        boolean deviceIsOffline = false;
        // device.isOffline() ? @drawable/bg_mulberry_device_icon_accent_color : @drawable/bg_mulberry_device_icon_primary_color
        android.graphics.drawable.Drawable deviceIsOfflineBgMulberryDeviceIconAccentColorBgMulberryDeviceIconPrimaryColor = null;
        // device.isSurveillance()
        boolean deviceIsSurveillance = false;
        // device != null ? device.getValueTextColor() : 0
        int deviceValueTextColor = 0;
        // device != null ? device.getValueTextColor() : 0
        int deviceValueTextColorInt = 0;
        // device != null ? device.name : null
        java.lang.String deviceName = null;
        // (device != null) ? device.getDeviceValue() : null
        java.lang.String deviceDeviceValue = null;
        // tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment.getDeviceIcon(device)
        int mulberryPlotMonitorFragmentGetDeviceIconDevice = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if((dirtyFlags & 0x3L) != 0) {
                        // With a null device every value keeps its default: not surveillance, not
                        // offline, null name and value, and colour 0.
                        if ((device) != (null)) {
                            // read device.isSurveillance()
                            deviceIsSurveillance = device.isSurveillance();
                            // read (device != null) ? device.getDeviceValue() : null
                            deviceDeviceValue = device.getDeviceValue();
                            // read device.getValueTextColor()
                            deviceValueTextColorInt = device.getValueTextColor();
                            // read device != null ? device.getValueTextColor() : 0
                            deviceValueTextColor = deviceValueTextColorInt;
                            // read device != null ? device.isOffline() : false
                            deviceIsOffline = device.isOffline();
                        }
                        if((dirtyFlags & 0x3L) != 0) {
                            if(deviceIsSurveillance) {
                                    // Surveillance adds 0x8 and 0x80, otherwise 0x4 and 0x40. The
                                    // name test below checks mask 0x84. Example: a
                                    // non-surveillance device adds 0x44, and 0x44 & 0x84 = 0x4. A
                                    // surveillance device adds 0x88, and 0x88 & 0x84 = 0x80.
                                    // Either way the name is read.
                                    dirtyFlags |= 0x8L | 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x4L | 0x40L;
                            }
                        }
                        if((dirtyFlags & 0x3L) != 0) {
                            if(deviceIsOffline) {
                                    // The offline branch records 0x20 or 0x10; the background
                                    // choice below tests deviceIsOffline directly.
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }



                    deviceValueTextColorInt = deviceValueTextColor;
                    // read tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment.getDeviceIcon(device)
                    mulberryPlotMonitorFragmentGetDeviceIconDevice = tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment.getDeviceIcon(device);
                    // read device.isOffline() ? @drawable/bg_mulberry_device_icon_accent_color : @drawable/bg_mulberry_device_icon_primary_color
                    deviceIsOfflineBgMulberryDeviceIconAccentColorBgMulberryDeviceIconPrimaryColor = deviceIsOffline ? getDrawableFromResource(this.imageIcon, R.drawable.bg_mulberry_device_icon_accent_color) : getDrawableFromResource(this.imageIcon, R.drawable.bg_mulberry_device_icon_primary_color);
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {
                // device != null
                if ((device) != (null)) {
                    // read device.name
                    deviceName = device.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The root view's tag holds the bound Device, so code given the row view can recover
            // it.
            this.layoutRoot.setTag(device);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageIcon, deviceIsOfflineBgMulberryDeviceIconAccentColorBgMulberryDeviceIconPrimaryColor);
            this.imageIcon.setImageResource(mulberryPlotMonitorFragmentGetDeviceIconDevice);
            // For a surveillance device the name is shown as text with no hint. For any other
            // device the text is null and the name appears only as the hint.
            this.textName.setHint((deviceIsSurveillance) ? (null) : (deviceName));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, (deviceIsSurveillance) ? (deviceName) : (null));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValue, deviceDeviceValue);
            // With a null device the colour is 0, which in ARGB is fully transparent.
            this.textValue.setTextColor(deviceValueTextColorInt);
        }
    }

    public static ItemMulberryPlotDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryPlotDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMulberryPlotDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.item_mulberry_plot_device, root, attachToRoot, bindingComponent);
    }

    public static ItemMulberryPlotDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryPlotDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mulberry_plot_device, null, false), bindingComponent);
    }

    public static ItemMulberryPlotDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMulberryPlotDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException naming the found tag
        // is thrown.
        if (!"layout/item_mulberry_plot_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMulberryPlotDeviceBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
        flag 2 (0x4L): device.isSurveillance()
        flag 3 (0x8L): device.isSurveillance()
        flag 4 (0x10L): device.isOffline()
        flag 5 (0x20L): device.isOffline()
        flag 6 (0x40L): device.isSurveillance()
        flag 7 (0x80L): device.isSurveillance()
    flag mapping end*/
}
