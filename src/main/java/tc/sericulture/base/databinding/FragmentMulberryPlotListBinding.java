/*
 * Binds the mulberry plot list layout to a MulberryPlotListFragment. It pushes the fragment's six
 * Device observables (evaporation, rainfall, temperature, wind direction, humidity, wind speed)
 * into the included monitor layout, and feeds the fragment's entries and selected index to a
 * spinner. It also hands the binding class, holder creator and fragment to the included
 * recycler-view layout. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind; executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Spinner selections flow back into the fragment's selectedIndex through an inverse
 * listener, so the selection is bound both ways.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding;

import tc.base.Device;
import tc.base.OrgNode;
import tc.databinding.BindingViewAdapter;
import tc.databinding.ViewHolder;
import tc.sericulture.base.R;
import tc.sericulture.mulberry.ui.MulberryPlotListFragment;

public class FragmentMulberryPlotListBinding extends ViewDataBinding {
    /**
     * Describes the includes of this four-slot layout; the static block at the end fills it so
     * that slots 2 and 3 become the monitor and recycler-view child bindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    /**
     * Null because no view outside the bound slots has to be found by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final IncludeMulberryPlotMonitorBinding mboundView01;
    private final FragmentRecyclerViewBinding includeContentList;
    private final Spinner mboundView1;
    /**
     * Inverse listener for the spinner's selected position; it is handed to the spinner in
     * executeBindings each time the fragment bits are processed.
     */
    private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged;
    private Class mBindingClass;
    private ViewHolder.Creator mHolderCreator;
    private MulberryPlotListFragment mFragment;
    /**
     * Bits 1 to 128 mark the eight fragment observables in slot order (evaporation, selectedIndex,
     * rainfall, temperature, windDirection, humidity, windSpeed, entries). 256 marks the binding
     * class, 512 the holder creator, 1024 the fragment and 2048 a full invalidation; every read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    public FragmentMulberryPlotListBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 is the number of observable listener slots, matching local field ids 0 to 7 used
        // by onFieldChange and updateRegistration.
        super(bindingComponent, root, 8);
        this.mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // Copies the spinner's position into fragment.selectedIndex; with a null fragment
                // or null selectedIndex the value is dropped. Setting it marks bit 2, so the next
                // pass writes the same position back to the spinner without changing it.
                int callbackArg_0 = FragmentMulberryPlotListBinding.this.mboundView1.getSelectedItemPosition();
                MulberryPlotListFragment fragment = FragmentMulberryPlotListBinding.this.mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = fragment != null;
                if (fragmentJavaLangObjectNull) {
                    ObservableInt fragmentSelectedIndex = fragment.selectedIndex;
                    boolean fragmentSelectedIndexJavaLangObjectNull = false;
                    fragmentSelectedIndexJavaLangObjectNull = fragmentSelectedIndex != null;
                    if (fragmentSelectedIndexJavaLangObjectNull) {
                        fragmentSelectedIndex.set(callbackArg_0);
                    }
                }

            }
        };
        // All bits start set, but invalidateAll at the end of the constructor replaces them with
        // the single full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Walks the root and fills four slots: 0 the root LinearLayout, 1 the spinner, 2 and 3 the
        // included child bindings described by sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (IncludeMulberryPlotMonitorBinding) bindings[2];
        // Each included child is registered as contained so it belongs to this binding.
        this.setContainedBinding(this.mboundView01);
        this.includeContentList = (FragmentRecyclerViewBinding) bindings[3];
        this.setContainedBinding(this.includeContentList);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        // Schedules the first full pass so every view receives its initial values.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2048 is part of every mask tested in executeBindings, so the next pass re-reads
            // every observable and refreshes every view. Plain assignment is enough because any
            // other bit would add nothing.
            this.mDirtyFlags = 2048L;
        }

        // The children keep their own dirty flags, so they must be invalidated separately.
        this.mboundView01.invalidateAll();
        this.includeContentList.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending while this binding or either child still has unprocessed bits.
        return this.mboundView01.hasPendingBindings() || this.includeContentList.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2, 8 and 9 select the binding class, fragment and holder creator; any other id
        // returns false so the caller learns the variable is not part of this layout. A value of
        // the wrong type fails its cast.
        switch (variableId) {
            case 2:
                this.setBindingClass((Class) variable);
                break;
            case 8:
                this.setFragment((MulberryPlotListFragment) variable);
                break;
            case 9:
                this.setHolderCreator((ViewHolder.Creator) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setBindingClass(Class BindingClass) {
        this.mBindingClass = BindingClass;
        synchronized (this) {
            // Bit 256 is tested only by mask 2304 (2048 | 256), so a new binding class reaches
            // only the recycler-view include.
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public Class getBindingClass() {
        return this.mBindingClass;
    }

    public void setHolderCreator(ViewHolder.Creator HolderCreator) {
        this.mHolderCreator = HolderCreator;
        synchronized (this) {
            // Bit 512 is tested only by mask 2560 (2048 | 512), so only the include's holder
            // creator is updated.
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public ViewHolder.Creator getHolderCreator() {
        return this.mHolderCreator;
    }

    public void setFragment(MulberryPlotListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 1024 sits in every 0xc.. mask and in 3072, so a new fragment re-registers all
            // eight observables, refreshes every view and rewires the spinner listener; only the
            // binding class and holder creator are left alone.
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public MulberryPlotListFragment getFragment() {
        return this.mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and each handler sets bit 1 <<
        // localFieldId; for example, slot 5 (humidity) sets 32.
        switch (localFieldId) {
            case 0:
                return this.onChangeFragmentEvaporation((ObservableField) object, fieldId);
            case 1:
                return this.onChangeFragmentSelectedIndex((ObservableInt) object, fieldId);
            case 2:
                return this.onChangeFragmentRainfall((ObservableField) object, fieldId);
            case 3:
                return this.onChangeFragmentTemperature((ObservableField) object, fieldId);
            case 4:
                return this.onChangeFragmentWindDirection((ObservableField) object, fieldId);
            case 5:
                return this.onChangeFragmentHumidity((ObservableField) object, fieldId);
            case 6:
                return this.onChangeFragmentWindSpeed((ObservableField) object, fieldId);
            case 7:
                return this.onChangeFragmentEntries((ObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentEvaporation(ObservableField<Device> FragmentEvaporation, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched. The handlers below follow the same rule.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentSelectedIndex(ObservableInt FragmentSelectedIndex, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentRainfall(ObservableField<Device> FragmentRainfall, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentTemperature(ObservableField<Device> FragmentTemperature, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentWindDirection(ObservableField<Device> FragmentWindDirection, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentHumidity(ObservableField<Device> FragmentHumidity, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeFragmentWindSpeed(ObservableField<Device> FragmentWindSpeed, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Any reported change to the entries list marks bit 128, which causes the whole spinner entry
     * list to be set again.
     */
    private boolean onChangeFragmentEntries(ObservableList<OrgNode> FragmentEntries, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means changes that arrive while views
            // update set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Class BindingClass = this.mBindingClass;
        ViewHolder.Creator HolderCreator = this.mHolderCreator;
        MulberryPlotListFragment Fragment = this.mFragment;
        ObservableField<Device> fragmentEvaporation = null;
        Device fragmentEvaporationGet = null;
        ObservableInt fragmentSelectedIndex = null;
        int fragmentSelectedIndexGet = 0;
        ObservableField<Device> fragmentRainfall = null;
        Device fragmentRainfallGet = null;
        ObservableField<Device> fragmentTemperature = null;
        Device fragmentTemperatureGet = null;
        ObservableField<Device> fragmentWindDirection = null;
        Device fragmentWindDirectionGet = null;
        ObservableField<Device> fragmentHumidity = null;
        Device fragmentHumidityGet = null;
        ObservableField<Device> fragmentWindSpeed = null;
        Device fragmentWindSpeedGet = null;
        ObservableList<OrgNode> fragmentEntries = null;

        // 0xcff is 2048 | 1024 | all eight observable bits; when only the binding class or holder
        // creator changed, no observable is read at all.
        if ((dirtyFlags & 0xcffL) != 0L) {
            // Example: a humidity change alone leaves dirtyFlags at 0x20. Since 0x20 & 0xc01 is 0,
            // evaporation is not re-read; only the 0xc20 block below runs.
            if ((dirtyFlags & 0xc01L) != 0L) {
                if (Fragment != null) {
                    fragmentEvaporation = Fragment.evaporation;
                }

                // Points slot 0 at the fragment's current evaporation field, or at null when there
                // is no fragment, before reading it, so later changes arrive as localFieldId 0.
                this.updateRegistration(0, fragmentEvaporation);
                if (fragmentEvaporation != null) {
                    fragmentEvaporationGet = fragmentEvaporation.get();
                }
            }

            if ((dirtyFlags & 0xc02L) != 0L) {
                if (Fragment != null) {
                    fragmentSelectedIndex = Fragment.selectedIndex;
                }

                // Registering before get means a later change to selectedIndex reaches
                // onFieldChange as slot 1.
                this.updateRegistration(1, fragmentSelectedIndex);
                if (fragmentSelectedIndex != null) {
                    fragmentSelectedIndexGet = fragmentSelectedIndex.get();
                }
            }

            if ((dirtyFlags & 0xc04L) != 0L) {
                if (Fragment != null) {
                    fragmentRainfall = Fragment.rainfall;
                }

                this.updateRegistration(2, fragmentRainfall);
                if (fragmentRainfall != null) {
                    fragmentRainfallGet = fragmentRainfall.get();
                }
            }

            if ((dirtyFlags & 0xc08L) != 0L) {
                if (Fragment != null) {
                    fragmentTemperature = Fragment.temperature;
                }

                this.updateRegistration(3, fragmentTemperature);
                if (fragmentTemperature != null) {
                    fragmentTemperatureGet = fragmentTemperature.get();
                }
            }

            if ((dirtyFlags & 0xc10L) != 0L) {
                if (Fragment != null) {
                    fragmentWindDirection = Fragment.windDirection;
                }

                this.updateRegistration(4, fragmentWindDirection);
                if (fragmentWindDirection != null) {
                    fragmentWindDirectionGet = fragmentWindDirection.get();
                }
            }

            if ((dirtyFlags & 0xc20L) != 0L) {
                if (Fragment != null) {
                    fragmentHumidity = Fragment.humidity;
                }

                this.updateRegistration(5, fragmentHumidity);
                if (fragmentHumidity != null) {
                    fragmentHumidityGet = fragmentHumidity.get();
                }
            }

            if ((dirtyFlags & 0xc40L) != 0L) {
                if (Fragment != null) {
                    fragmentWindSpeed = Fragment.windSpeed;
                }

                this.updateRegistration(6, fragmentWindSpeed);
                if (fragmentWindSpeed != null) {
                    fragmentWindSpeedGet = fragmentWindSpeed.get();
                }
            }

            if ((dirtyFlags & 0xc80L) != 0L) {
                if (Fragment != null) {
                    fragmentEntries = Fragment.entries;
                }

                // Only the registration is refreshed here; the list itself is handed to the
                // spinner further down.
                this.updateRegistration(7, fragmentEntries);
            }
        }

        if ((dirtyFlags & 0xc01L) != 0L) {
            // Each monitor setter uses the same mask as the block that read its value, so it
            // always receives the value read in this pass, or null when the fragment or field is
            // null.
            this.mboundView01.setEvaporation(fragmentEvaporationGet);
        }

        if ((dirtyFlags & 0xc20L) != 0L) {
            this.mboundView01.setHumidity(fragmentHumidityGet);
        }

        if ((dirtyFlags & 0xc04L) != 0L) {
            this.mboundView01.setRainfall(fragmentRainfallGet);
        }

        if ((dirtyFlags & 0xc08L) != 0L) {
            this.mboundView01.setTemperature(fragmentTemperatureGet);
        }

        if ((dirtyFlags & 0xc10L) != 0L) {
            this.mboundView01.setWindDirection(fragmentWindDirectionGet);
        }

        if ((dirtyFlags & 0xc40L) != 0L) {
            this.mboundView01.setWindSpeed(fragmentWindSpeedGet);
        }

        // 2304 is 2048 | 256: runs on full invalidation or a new binding class.
        if ((dirtyFlags & 2304L) != 0L) {
            this.includeContentList.setBindingClass(BindingClass);
        }

        if ((dirtyFlags & 3072L) != 0L) {
            this.includeContentList.setFragment(Fragment);
            // The fragment serves as the spinner's item-selected callback, and the inverse
            // listener is attached alongside it so selections also update selectedIndex.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, Fragment, (AdapterViewBindingAdapter.OnNothingSelected) null, this.mboundView1androidSelectedItemPositionAttrChanged);
        }

        if ((dirtyFlags & 2560L) != 0L) {
            this.includeContentList.setHolderCreator(HolderCreator);
        }

        // Entries are applied before the selected position, so a position from the fragment is set
        // against the current list.
        if ((dirtyFlags & 0xc80L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, BindingViewAdapter.toObservableList(fragmentEntries));
        }

        if ((dirtyFlags & 0xc02L) != 0L) {
            // Stays 0 when the fragment or selectedIndex is null, so the spinner is then set to
            // its first item.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedIndexGet);
        }

        // The child bindings run their own pending work within this same pass.
        executeBindingsOn(this.mboundView01);
        executeBindingsOn(this.includeContentList);
    }

    public static FragmentMulberryPlotListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overload below accepts an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMulberryPlotListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMulberryPlotListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mulberry_plot_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentMulberryPlotListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMulberryPlotListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_mulberry_plot_list, null, false), bindingComponent);
    }

    public static FragmentMulberryPlotListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMulberryPlotListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including none, throws with the
        // tag found.
        if (!"layout/fragment_mulberry_plot_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMulberryPlotListBinding(bindingComponent, view);
        }
    }

    static {
        // The root at index 0 includes the monitor and recycler-view layouts, which become binding
        // slots 2 and 3.
        sIncludes.setIncludes(0, new String[]{"include_mulberry_plot_monitor", "fragment_recycler_view"}, new int[]{2, 3}, new int[]{R.layout.include_mulberry_plot_monitor, R.layout.fragment_recycler_view});
    }
}
