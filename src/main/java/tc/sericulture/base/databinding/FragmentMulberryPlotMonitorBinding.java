/*
 * Binds six ObservableField<Device> fields of a fragment (evaporation, rainfall, temperature, wind
 * direction, humidity, wind speed) into an included monitor layout, and hosts a second included
 * tile-map layout under a LinearLayout root. setFragment or invalidateAll sets bits in mDirtyFlags
 * and requests a rebind. Once executeBindings has registered an observable field, it reports
 * changes through onFieldChange, which sets that field's own bit. executeBindings takes and clears
 * the flags under the lock, re-reads only the values whose bits are set, pushes them into the
 * monitor binding and then runs both included bindings. Instances come from the static inflate and
 * bind factories, which check the root view's layout tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentMulberryPlotMonitorBinding extends ViewDataBinding {
    /**
     * Three bound-view slots: slot 0 is the root layout, and slots 1 and 2 receive the two
     * included bindings set up in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Registers both includes under parent slot 0. The parallel arrays map tag
        // "include_mulberry_plot_monitor" to slot 1 and "fragment_tile_map" to slot 2, and the
        // constructor casts those slots out of mapBindings' result.
        sIncludes.setIncludes(0, 
            new String[] {"include_mulberry_plot_monitor", "fragment_tile_map"},
            new int[] {1, 2},
            new int[] {tc.sericulture.base.R.layout.include_mulberry_plot_monitor, tc.sericulture.base.R.layout.fragment_tile_map});
        // Null because no view here is looked up by id; each bound view is reached through its tag
        // or an include.
        sViewsWithIds = null;
    }
    // views
    private final tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    private final tc.sericulture.base.databinding.FragmentTileMapBinding mboundView02;
    // variables
    private tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment mFragment;

    public FragmentMulberryPlotMonitorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of local observable field ids, 0 to 5, that onFieldChange and
        // updateRegistration use for the fragment's ObservableFields.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding) bindings[1];
        // Marks the included binding as contained in this one; its rebinding is then driven from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The tag was only needed by mapBindings to locate this view, so it is cleared once the
        // reference is held.
        this.mboundView01.setTag(null);
        this.mboundView02 = (tc.sericulture.base.databinding.FragmentTileMapBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        // Starts with every value treated as changed, so the first executeBindings pass fills all
        // six values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. Every mask in executeBindings includes it, so
                // this bit alone forces all six values to be re-read; plain assignment is enough
                // because it makes the other bits redundant.
                mDirtyFlags = 0x80L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in either included binding counts; the first one
            // found returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch(variableId) {
            // 8 is the same variable id that setFragment reports through notifyPropertyChanged.
            // Any other id changes nothing and returns false, so the caller can tell the variable
            // was not accepted.
            case 8 :
                setFragment((tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment) variable);
                return true;
        }
        return false;
    }

    public void setFragment(tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x40 is the fragment bit and appears in all six read masks (0xc1 to 0xe0). A new
            // fragment therefore re-reads every observable and re-registers against the new
            // fragment's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 evaporation,
        // 1 rainfall, 2 temperature, 3 wind direction, 4 humidity, 5 wind speed. Unknown slots
        // return false, so no change is reported.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentEvaporation((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 1 :
                return onChangeFragmentRainfall((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 2 :
                return onChangeFragmentTemperature((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 3 :
                return onChangeFragmentWindDirection((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 4 :
                return onChangeFragmentHumidity((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 5 :
                return onChangeFragmentWindSpeed((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentEvaporation(android.databinding.ObservableField<tc.base.Device> FragmentEvaporation, int fieldId) {
        // Only field id 0 sets the bit and returns true; any other field id from the same
        // observable is ignored. The five handlers below follow the same rule.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x1 pairs with mask 0xc1 in executeBindings, so when this bit alone is set
                    // only evaporation is re-read.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentRainfall(android.databinding.ObservableField<tc.base.Device> FragmentRainfall, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentTemperature(android.databinding.ObservableField<tc.base.Device> FragmentTemperature, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentWindDirection(android.databinding.ObservableField<tc.base.Device> FragmentWindDirection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentHumidity(android.databinding.ObservableField<tc.base.Device> FragmentHumidity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentWindSpeed(android.databinding.ObservableField<tc.base.Device> FragmentWindSpeed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty flags are copied and cleared in one locked step, so a change that arrives
        // during this pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<tc.base.Device> fragmentEvaporation = null;
        tc.base.Device fragmentEvaporationGet = null;
        android.databinding.ObservableField<tc.base.Device> fragmentRainfall = null;
        tc.base.Device fragmentRainfallGet = null;
        android.databinding.ObservableField<tc.base.Device> fragmentTemperature = null;
        tc.base.Device fragmentTemperatureGet = null;
        android.databinding.ObservableField<tc.base.Device> fragmentWindDirection = null;
        tc.base.Device fragmentWindDirectionGet = null;
        android.databinding.ObservableField<tc.base.Device> fragmentHumidity = null;
        tc.base.Device fragmentHumidityGet = null;
        // The fragment is read once into a local, so the whole pass works against the same
        // fragment.
        tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment fragment = mFragment;
        android.databinding.ObservableField<tc.base.Device> fragmentWindSpeed = null;
        tc.base.Device fragmentWindSpeedGet = null;

        // 0xff covers the six field bits, the fragment bit 0x40 and the invalidate bit 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each value has its own mask: its field bit plus 0x40 and 0x80. Example: a
            // temperature change alone leaves dirtyFlags = 0x4. Then 0x4 & 0xc4 is non-zero while
            // 0x4 & 0xc1, 0xc2, 0xc8, 0xd0 and 0xe0 are all zero, so only temperature is re-read
            // and only setTemperature runs below.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (fragment != null) {
                    // read fragment.evaporation
                    fragmentEvaporation = fragment.evaporation;
                }
                // Runs even when the fragment is null. It points local field 0 at the current
                // observable, or at none, so that later changes to that field come back through
                // onFieldChange with id 0.
                updateRegistration(0, fragmentEvaporation);


                // With no fragment or no observable the value stays null, and the include receives
                // null.
                if (fragmentEvaporation != null) {
                    // read fragment.evaporation.get()
                    fragmentEvaporationGet = fragmentEvaporation.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (fragment != null) {
                    // read fragment.rainfall
                    fragmentRainfall = fragment.rainfall;
                }
                updateRegistration(1, fragmentRainfall);


                if (fragmentRainfall != null) {
                    // read fragment.rainfall.get()
                    fragmentRainfallGet = fragmentRainfall.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (fragment != null) {
                    // read fragment.temperature
                    fragmentTemperature = fragment.temperature;
                }
                updateRegistration(2, fragmentTemperature);


                if (fragmentTemperature != null) {
                    // read fragment.temperature.get()
                    fragmentTemperatureGet = fragmentTemperature.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (fragment != null) {
                    // read fragment.windDirection
                    fragmentWindDirection = fragment.windDirection;
                }
                updateRegistration(3, fragmentWindDirection);


                if (fragmentWindDirection != null) {
                    // read fragment.windDirection.get()
                    fragmentWindDirectionGet = fragmentWindDirection.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (fragment != null) {
                    // read fragment.humidity
                    fragmentHumidity = fragment.humidity;
                }
                updateRegistration(4, fragmentHumidity);


                if (fragmentHumidity != null) {
                    // read fragment.humidity.get()
                    fragmentHumidityGet = fragmentHumidity.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (fragment != null) {
                    // read fragment.windSpeed
                    fragmentWindSpeed = fragment.windSpeed;
                }
                updateRegistration(5, fragmentWindSpeed);


                if (fragmentWindSpeed != null) {
                    // read fragment.windSpeed.get()
                    fragmentWindSpeedGet = fragmentWindSpeed.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // Each setter runs under the same mask used for reading its value, so an unchanged
            // value is not pushed again. Each setter depends only on its own value, so their order
            // does not matter.
            this.mboundView0.setEvaporation(fragmentEvaporationGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView0.setHumidity(fragmentHumidityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView0.setRainfall(fragmentRainfallGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView0.setTemperature(fragmentTemperatureGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView0.setWindDirection(fragmentWindDirectionGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView0.setWindSpeed(fragmentWindSpeedGet);
        }
        // The included bindings run last, after their variables are set, so they apply the new
        // values in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    
    public static FragmentMulberryPlotMonitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryPlotMonitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast assumes this
        // layout maps to this class.
        return (FragmentMulberryPlotMonitorBinding)DataBindingUtil.inflate(inflater, tc.sericulture.base.R.layout.fragment_mulberry_plot_monitor, root, attachToRoot, bindingComponent);
    }
    public static FragmentMulberryPlotMonitorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryPlotMonitorBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout-tag check applies
        // here too.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.fragment_mulberry_plot_monitor, null, false), bindingComponent);
    }
    public static FragmentMulberryPlotMonitorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMulberryPlotMonitorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_mulberry_plot_monitor_0". A view from
        // any other layout, or with no tag, fails with a RuntimeException that shows the tag it
        // found.
        if (!"layout/fragment_mulberry_plot_monitor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMulberryPlotMonitorBinding(bindingComponent, view);
    }
}
