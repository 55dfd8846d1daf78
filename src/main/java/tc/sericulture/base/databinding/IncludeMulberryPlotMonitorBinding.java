/*
 * Binds six tc.base.Device values to a table of twelve TextViews, laid out as six pairs of cells.
 * Each setter stores its device, sets that device's dirty bit and requests a rebind.
 * executeBindings later takes and clears the dirty bits, reads the value text and text colour of
 * each changed device, writes them into the second cell of its pair, and tags both cells with the
 * device. On a full rebind every cell gets one shared click listener, which passes the clicked
 * view to DeviceChartPopActivity.willPopChart. The static inflate and bind methods create the
 * binding from the include_mulberry_plot_monitor layout, and bind first checks the root view's
 * tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import tc.sericulture.base.DeviceChartPopActivity;

public class IncludeMulberryPlotMonitorBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so mapBindings looks for no included layouts and no id-only views, and all 13
     * views come from their tagged binding positions.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.TableLayout tableLayout;
    /**
     * Cells are numbered by binding index, 1 to 12. Pairs (1,2), (3,4), (5,6), (7,8), (9,10) and
     * (11,12) belong to temperature, humidity, wind speed, wind direction, rainfall and
     * evaporation.
     */
    private final android.widget.TextView textView1;
    private final android.widget.TextView textView10;
    private final android.widget.TextView textView11;
    private final android.widget.TextView textView12;
    private final android.widget.TextView textView2;
    private final android.widget.TextView textView3;
    private final android.widget.TextView textView4;
    private final android.widget.TextView textView5;
    private final android.widget.TextView textView6;
    private final android.widget.TextView textView7;
    private final android.widget.TextView textView8;
    private final android.widget.TextView textView9;
    // variables
    private tc.base.Device mEvaporation;
    /**
     * Each device has its own dirty bit, given in the flag mapping at the end of the class, and
     * may be null.
     */
    private tc.base.Device mWindSpeed;
    private tc.base.Device mTemperature;
    private tc.base.Device mWindDirection;
    private tc.base.Device mHumidity;
    private tc.base.Device mRainfall;
    // listeners
    private OnClickListenerImpl mWillPopChartOnClickListener;

    // runtime flags
    private long mDirtyFlags = -1;

    public IncludeMulberryPlotMonitorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the views indexed by binding position: index 0 is the root table and indexes 1
        // to 12 are the cells.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.tableLayout = (android.widget.TableLayout) bindings[0];
        // This clears the layout binding tags. The cell tags are reused later by executeBindings
        // to carry Device objects.
        this.tableLayout.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.textView11 = (android.widget.TextView) bindings[11];
        this.textView11.setTag(null);
        this.textView12 = (android.widget.TextView) bindings[12];
        this.textView12.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[8];
        this.textView8.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[9];
        this.textView9.setTag(null);
        setRootTag(root);
        // Schedules the first full binding, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. That is enough, because every refresh block in
                // executeBindings also tests bit 0x40, so one full pass redraws all six pairs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match the ones passed to notifyPropertyChanged in the setters. A value of the
        // wrong type throws ClassCastException, while null passes the cast and clears that device.
        // An unknown id returns false and changes nothing.
        if (6 == variableId) {
            setEvaporation((tc.base.Device) variable);
        }
        else if (32 == variableId) {
            setWindSpeed((tc.base.Device) variable);
        }
        else if (27 == variableId) {
            setTemperature((tc.base.Device) variable);
        }
        else if (31 == variableId) {
            setWindDirection((tc.base.Device) variable);
        }
        else if (12 == variableId) {
            setHumidity((tc.base.Device) variable);
        }
        else if (23 == variableId) {
            setRainfall((tc.base.Device) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so a binding pass that sees the bit also
     * sees the new device. A null device makes the next pass write null text and colour 0 into
     * that pair.
     */
    public void setEvaporation(tc.base.Device Evaporation) {
        this.mEvaporation = Evaporation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public tc.base.Device getEvaporation() {
        return mEvaporation;
    }
    /**
     * The same pattern follows, with bit 0x2 and id 32. The other setters use 0x4/27, 0x8/31,
     * 0x10/12 and 0x20/23.
     */
    public void setWindSpeed(tc.base.Device WindSpeed) {
        this.mWindSpeed = WindSpeed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public tc.base.Device getWindSpeed() {
        return mWindSpeed;
    }
    public void setTemperature(tc.base.Device Temperature) {
        this.mTemperature = Temperature;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public tc.base.Device getTemperature() {
        return mTemperature;
    }
    public void setWindDirection(tc.base.Device WindDirection) {
        this.mWindDirection = WindDirection;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public tc.base.Device getWindDirection() {
        return mWindDirection;
    }
    public void setHumidity(tc.base.Device Humidity) {
        this.mHumidity = Humidity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public tc.base.Device getHumidity() {
        return mHumidity;
    }
    public void setRainfall(tc.base.Device Rainfall) {
        this.mRainfall = Rainfall;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public tc.base.Device getRainfall() {
        return mRainfall;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The devices are not observed, so no field change ever triggers a rebind here. Only
        // setters and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter call that arrives during
            // this pass sets its bit again and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String evaporationDeviceValue = null;
        // These defaults stay when a device is null. Colour 0 is a fully transparent ARGB value,
        // so the text would not be visible.
        int evaporationValueTextColor = 0;
        java.lang.String windSpeedDeviceValue = null;
        int windSpeedValueTextColor = 0;
        java.lang.String temperatureDeviceValue = null;
        int temperatureValueTextColor = 0;
        java.lang.String windDirectionDeviceValue = null;
        int windDirectionValueTextColor = 0;
        java.lang.String humidityDeviceValue = null;
        int humidityValueTextColor = 0;
        java.lang.String rainfallDeviceValue = null;
        int rainfallValueTextColor = 0;
        tc.base.Device Evaporation = mEvaporation;
        tc.base.Device WindSpeed = mWindSpeed;
        tc.base.Device Temperature = mTemperature;
        tc.base.Device WindDirection = mWindDirection;
        tc.base.Device Humidity = mHumidity;
        tc.base.Device Rainfall = mRainfall;

        // Each mask pairs the device's own bit with 0x40. After only setEvaporation, dirtyFlags is
        // 0x1: 0x1 & 0x41 is nonzero, so evaporation is read, but 0x1 & 0x42 is 0, so wind speed
        // is skipped.
        if ((dirtyFlags & 0x41L) != 0 && Evaporation != null) {
            evaporationValueTextColor = Evaporation.getValueTextColor();
            evaporationDeviceValue = Evaporation.getDeviceValue();
        }
        if ((dirtyFlags & 0x42L) != 0 && WindSpeed != null) {
            windSpeedValueTextColor = WindSpeed.getValueTextColor();
            windSpeedDeviceValue = WindSpeed.getDeviceValue();
        }
        if ((dirtyFlags & 0x44L) != 0 && Temperature != null) {
            temperatureValueTextColor = Temperature.getValueTextColor();
            temperatureDeviceValue = Temperature.getDeviceValue();
        }
        if ((dirtyFlags & 0x48L) != 0 && WindDirection != null) {
            windDirectionValueTextColor = WindDirection.getValueTextColor();
            windDirectionDeviceValue = WindDirection.getDeviceValue();
        }
        if ((dirtyFlags & 0x50L) != 0 && Humidity != null) {
            // Here the text is read before the colour, the reverse of the other blocks. Both
            // getters are called in either case.
            humidityDeviceValue = Humidity.getDeviceValue();
            humidityValueTextColor = Humidity.getValueTextColor();
        }
        if ((dirtyFlags & 0x60L) != 0 && Rainfall != null) {
            rainfallValueTextColor = Rainfall.getValueTextColor();
            rainfallDeviceValue = Rainfall.getDeviceValue();
        }
        // No setter sets bit 0x40, so listeners are attached only on passes that follow
        // invalidateAll. One instance is reused for all twelve cells.
        if ((dirtyFlags & 0x40L) != 0) {
            // one shared listener for every cell, created on first use
            if (mWillPopChartOnClickListener == null) {
                mWillPopChartOnClickListener = new OnClickListenerImpl();
            }
            this.textView1.setOnClickListener(mWillPopChartOnClickListener);
            this.textView10.setOnClickListener(mWillPopChartOnClickListener);
            this.textView11.setOnClickListener(mWillPopChartOnClickListener);
            this.textView12.setOnClickListener(mWillPopChartOnClickListener);
            this.textView2.setOnClickListener(mWillPopChartOnClickListener);
            this.textView3.setOnClickListener(mWillPopChartOnClickListener);
            this.textView4.setOnClickListener(mWillPopChartOnClickListener);
            this.textView5.setOnClickListener(mWillPopChartOnClickListener);
            this.textView6.setOnClickListener(mWillPopChartOnClickListener);
            this.textView7.setOnClickListener(mWillPopChartOnClickListener);
            this.textView8.setOnClickListener(mWillPopChartOnClickListener);
            this.textView9.setOnClickListener(mWillPopChartOnClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Both cells of the pair are tagged with the device. A click on either one hands
            // willPopChart a view whose tag is that device, or null if none is set.
            this.textView1.setTag(Temperature);
            this.textView2.setTag(Temperature);
            TextViewBindingAdapter.setText(this.textView2, temperatureDeviceValue);
            this.textView2.setTextColor(temperatureValueTextColor);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // For rainfall the value goes into cell 10, and cell 9 only gets the tag.
            this.textView10.setTag(Rainfall);
            TextViewBindingAdapter.setText(this.textView10, rainfallDeviceValue);
            this.textView10.setTextColor(rainfallValueTextColor);
            this.textView9.setTag(Rainfall);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Evaporation uses the last pair: cell 11 gets only the tag, and cell 12 gets the tag,
            // text and colour.
            this.textView11.setTag(Evaporation);
            this.textView12.setTag(Evaporation);
            TextViewBindingAdapter.setText(this.textView12, evaporationDeviceValue);
            this.textView12.setTextColor(evaporationValueTextColor);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.textView3.setTag(Humidity);
            this.textView4.setTag(Humidity);
            TextViewBindingAdapter.setText(this.textView4, humidityDeviceValue);
            this.textView4.setTextColor(humidityValueTextColor);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.textView5.setTag(WindSpeed);
            this.textView6.setTag(WindSpeed);
            TextViewBindingAdapter.setText(this.textView6, windSpeedDeviceValue);
            this.textView6.setTextColor(windSpeedValueTextColor);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.textView7.setTag(WindDirection);
            this.textView8.setTag(WindDirection);
            TextViewBindingAdapter.setText(this.textView8, windDirectionDeviceValue);
            this.textView8.setTextColor(windDirectionValueTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener  {
        @Override
        public void onClick(android.view.View arg0) {
            DeviceChartPopActivity.willPopChart(arg0);
        }
    }
    /**
     * Uses the default DataBindingComponent. The overloads that take a parent view follow the
     * usual attachToRoot rules of LayoutInflater.
     */
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding through the generated
        // mapper. It does not go through bind below.
        return android.databinding.DataBindingUtil.<IncludeMulberryPlotMonitorBinding>inflate(inflater, tc.sericulture.base.R.layout.include_mulberry_plot_monitor, root, attachToRoot, bindingComponent);
    }
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters from the layout's root are not applied,
        // and then binds the result with the tag check.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.include_mulberry_plot_monitor, null, false), bindingComponent);
    }
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag. Any other view, or one whose tag has
        // been replaced, makes this throw before a binding is built.
        if (!"layout/include_mulberry_plot_monitor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): evaporation
        flag 1 (0x2L): windSpeed
        flag 2 (0x4L): temperature
        flag 3 (0x8L): windDirection
        flag 4 (0x10L): humidity
        flag 5 (0x20L): rainfall
        flag 6 (0x40L): null
    flag mapping end*/
}
