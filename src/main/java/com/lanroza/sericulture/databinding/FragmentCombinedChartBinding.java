/*
 * Connects the combined-chart layout, whose root view is a single CombinedChart, to a
 * CombinedChartFragment's observable data field. setFragment, or a change in fragment.data, sets a
 * dirty bit and asks for a rebind. executeBindings then clears the bits under a lock, re-registers
 * listener slot 0 on the current fragment.data, and passes its value with the chart to
 * CombinedChartFragment.setData. The first pass after construction also sets the chart's minimum
 * height. Instances come from the inflate and bind factories, which check the root's tag.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.lanroza.sericulture.R;

import tc.device.chart.CombinedChartFragment;

public class FragmentCombinedChartBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final CombinedChart chart;
    private CombinedChartFragment mFragment;

    public FragmentCombinedChartBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot (fragment.data) and one mapped view, which is the root itself, the
        // chart.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.chart = ((CombinedChart) bindings[0]);
        this.chart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 matches both tests in executeBindings, so the chart data is applied and the minimum
     * height is set.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 8 is the fragment; other ids return false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
        
            case 8 :
                setFragment((tc.device.chart.CombinedChartFragment) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x2 falls inside mask 0x7, so a new fragment's data is re-read and applied, but the
     * minimum height is not recomputed.
     */
    public void setFragment(CombinedChartFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public CombinedChartFragment getFragment() {
        return mFragment;
    }

    /**
     * Slot 0 is the only registered observable; fieldId 0 marks bit 0x1 and schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentData((ObservableField<CombinedData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentData(ObservableField<CombinedData> FragmentData, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field tc.device.chart.CombinedChartFragment fragment
        CombinedChartFragment fragment = mFragment;
        // field CombinedData fragment.data.get()
        CombinedData fragmentDataGet = null;
        // field android.databinding.ObservableField<CombinedData> fragment.data
        ObservableField<CombinedData> fragmentData = null;

        // 0x7 covers every bit, so any cause re-reads fragment.data.
        if ((dirtyFlags & 0x7L) != 0) {



                // read fragment.data
                if ((dirtyFlags & 0x7L) != 0) {

                if (fragment != null) {
                        // read fragment.data
                        fragmentData = fragment.data;
                }
                // Moves the listener to the current fragment's data field, or unregisters it when
                // there is no fragment.
                updateRegistration(0, fragmentData);


                if (fragmentData != null) {
                    // read fragment.data.get()
                    fragmentDataGet = fragmentData.get();
                }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass, so setData also receives null when the fragment or its field is
            // missing.
            CombinedChartFragment.setData(this.chart, fragmentDataGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The cast applies before the multiplication, so the pixel size is truncated first;
            // for example, 31.92px becomes 31 and then 217, rather than 223.
            this.chart.setMinimumHeight((int) this.chart.getResources().getDimension(R.dimen.tc_24dp) * 7);
        }
    }
    /**
     * Replaced by 0x4 from the constructor's invalidateAll before the first binding.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.data
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    */
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCombinedChartBinding>inflate(inflater, R.layout.fragment_combined_chart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the new root directly.
        return bind(inflater.inflate(R.layout.fragment_combined_chart, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCombinedChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, throws a RuntimeException.
        if (!"layout/fragment_combined_chart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCombinedChartBinding(bindingComponent, view);
    }

}
