/*
 * Binds the device chart pop-up layout to two variables, an activity and a line chart, and keeps a
 * root linear layout, a value text view, a unit text view and an alert toggle in step with them.
 * Setters and observable changes set bits in a shared dirty mask and request a rebind.
 * executeBindings later takes and clears that mask under the lock and refreshes only the views
 * whose inputs changed. The toggle is two-way: its checked state follows chart.needAlertPoints,
 * and a user change is written back through an inverse listener, which marks the observable dirty
 * again. Instances come from the inflate and bind factories, which all end in the constructor.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import tc.base.Device;
import tc.device.chart.implementation.LineChartDataImplementation;
import tc.sericulture.base.DeviceChartPopActivity;

public class ActivityDeviceChartPopBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no id-only views, so mapBindings finds exactly the four
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout activityDeviceChartPop;
    /**
     * This is the reverse half of the two-way toggle binding. executeBindings registers it on the
     * toggle, and it copies the checked state into chart.needAlertPoints. It drops the value
     * without effect when the chart or its observable is null.
     */
    private android.databinding.InverseBindingListener checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the toggle state back into chart.needAlertPoints
            boolean chartNeedAlertPointsGet = alertToggle.isChecked();
            // localize variables for thread safety
            // chart
            tc.device.chart.implementation.LineChartDataImplementation chart = mChart;
            // chart != null
            boolean chartJavaLangObjectNull = false;
            // chart.needAlertPoints
            android.databinding.ObservableBoolean chartNeedAlertPoints = null;
            // chart.needAlertPoints != null
            boolean chartNeedAlertPointsJavaLangObjectNull = false;

            chartJavaLangObjectNull = (chart) != (null);


            if (chartJavaLangObjectNull) {


                chartNeedAlertPoints = chart.needAlertPoints;

                chartNeedAlertPointsJavaLangObjectNull = (chartNeedAlertPoints) != (null);
                if (chartNeedAlertPointsJavaLangObjectNull) {




                    chartNeedAlertPoints.set(((chartNeedAlertPointsGet)));
                }
            }
        }
    };
    /**
     * Dirty bits are 0x1 for a needAlertPoints change, 0x2 for a new chart, 0x4 for a new activity
     * and 0x8 for a full refresh. 0x10 and 0x20 appear only in executeBindings' local copy. The
     * start value of -1 marks everything dirty until the constructor's invalidateAll narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;
    private DeviceChartPopActivity mActivity;
    private LineChartDataImplementation mChart;
    private final TextView valueView;
    private final TextView unitView;
    private final ToggleButton alertToggle;

    public ActivityDeviceChartPopBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, local field id 0, which holds chart.needAlertPoints.
        super(bindingComponent, root, 1);
        // Four views are mapped from the root by their binding tags: index 0 is the root, 1 the
        // value, 2 the unit and 3 the toggle.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityDeviceChartPop = (LinearLayout) bindings[0];
        this.activityDeviceChartPop.setTag(null);
        this.valueView = (TextView) bindings[1];
        this.valueView.setTag(null);
        this.unitView = (TextView) bindings[2];
        this.unitView.setTag(null);
        this.alertToggle = (ToggleButton) bindings[3];
        this.alertToggle.setTag(null);
        // setRootTag lets a later lookup from the root view find this binding, and invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment rather than an OR because 0x8 already covers every view
                // group: the masks 0xb and 0xc in executeBindings both include it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 3 are the activity and chart variables. Any other id leaves the binding
        // unchanged and returns false.
        switch (variableId) {
            case 1 :
                setActivity((DeviceChartPopActivity) variable);
                break;
            case 3 :
                setChart((LineChartDataImplementation) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Replacing the chart only marks 0x2. The old needAlertPoints observable stays registered
     * until executeBindings moves slot 0 to the new chart's observable.
     */
    public void setChart(LineChartDataImplementation Chart) {
        this.mChart = Chart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public LineChartDataImplementation getChart() {
        return mChart;
    }
    /**
     * Marks 0x4, which drives the value, unit and toggle-enabled updates on the next pass.
     */
    public void setActivity(DeviceChartPopActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public DeviceChartPopActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other local id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChartNeedAlertPoints((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChartNeedAlertPoints(android.databinding.ObservableBoolean ChartNeedAlertPoints, int fieldId) {
        // Field id 0 is the value change of the ObservableBoolean. Setting 0x1 makes the next pass
        // read it again and re-check the toggle.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means changes that arrive during binding
        // set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // chart.needAlertPoints
        ObservableBoolean chartNeedAlertPoints = null;
        // chart
        LineChartDataImplementation chart = mChart;
        int activityDeviceType = 0;
        boolean chartNeedAlertPointsGet = false;
        DeviceChartPopActivity activity = mActivity;
        // activity.device.type == 2
        boolean activityDeviceTypeEquals2 = false;
        boolean alertToggleEnabled = false;
        // activity.device.type == 1
        boolean activityDeviceTypeEquals1 = false;
        String activityDeviceValue = null;
        String activityDeviceUnit = null;
        // activity.device
        Device activityDevice = null;

        // 0xb covers a needAlertPoints change, a new chart or a full refresh. updateRegistration
        // moves slot 0 to the current observable, or clears it when the chart or its field is
        // null, and in that case the toggle is set unchecked.
        if ((dirtyFlags & 0xbL) != 0) {
            if (chart != null) {
                chartNeedAlertPoints = chart.needAlertPoints;
            }
            updateRegistration(0, chartNeedAlertPoints);
            if (chartNeedAlertPoints != null) {
                chartNeedAlertPointsGet = chartNeedAlertPoints.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (activity != null) {
                activityDevice = activity.device;
            }
            if (activityDevice != null) {
                activityDeviceType = activityDevice.type;
                activityDeviceValue = activityDevice.value;
                activityDeviceUnit = activityDevice.unit;
            }
            activityDeviceTypeEquals1 = (activityDeviceType) == (1);
            // Splits the type test into local bits: 0x20 when the type is 1 and 0x10 otherwise.
            // This way the type-2 comparison only runs when type 1 did not match.
            if ((dirtyFlags & 0xcL) != 0) {
                if (activityDeviceTypeEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // With a null activity or device the type stays 0, so both comparisons fail.
        if ((dirtyFlags & 0x10L) != 0) {
            activityDeviceTypeEquals2 = (activityDeviceType) == (2);
        }
        // For type 2, equals1 is false, bit 0x10 was set and equals2 is true, so the toggle is
        // enabled. For type 3 or a missing device it is disabled.
        if ((dirtyFlags & 0xcL) != 0) {
            // the toggle is only enabled for device types 1 and 2
            alertToggleEnabled = activityDeviceTypeEquals1 ? true : activityDeviceTypeEquals2;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Value and unit are shown as given. A missing device passes null to setText for both.
            TextViewBindingAdapter.setText(this.valueView, activityDeviceValue);
            TextViewBindingAdapter.setText(this.unitView, activityDeviceUnit);
            this.alertToggle.setEnabled(alertToggleEnabled);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.alertToggle, chartNeedAlertPointsGet);
        }
        // The listeners are attached only on a full refresh, since the inverse listener object
        // never changes. The plain checked-change listener slot is set to null.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.alertToggle, (CompoundButton.OnCheckedChangeListener)null, checkedAttrChanged);
        }
    }
    public static ActivityDeviceChartPopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeviceChartPopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityDeviceChartPopBinding>inflate(inflater, tc.sericulture.base.R.layout.activity_device_chart_pop, root, attachToRoot, bindingComponent);
    }
    public static ActivityDeviceChartPopBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeviceChartPopBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, so the caller must attach the returned
        // root view itself.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.activity_device_chart_pop, null, false), bindingComponent);
    }
    public static ActivityDeviceChartPopBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeviceChartPopBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's tag, such as the root of a different layout,
        // is rejected with a RuntimeException.
        if (!"layout/activity_device_chart_pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeviceChartPopBinding(bindingComponent, view);
    }
}
