/*
 * Binds a layout made of a root LinearLayout, four TextViews and an included recycler-view layout
 * to five variables: two Device values, a Class, a holder creator and a fragment. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and updates only the views whose bit, or the full-rebind bit 0x20, is set.
 * Flow drives TextViews 1 and 2, pressure drives 3 and 4, and the other three variables are passed
 * on to the included binding, which is run at the end of each pass. The static inflate and bind
 * methods create instances, and bind first checks the root view's tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.DeviceChartPopActivity;
import tc.sericulture.base.R;

public class FragmentMulberryPlotIrrigationBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the six bound views; index 0 is the root, whose include of
        // fragment_recycler_view lands in bindings slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_recycler_view"},
            new int[] {5},
            new int[] {R.layout.fragment_recycler_view});
        // Null because no view here is looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding mRecyclerViewBinding;
    @NonNull
    private final android.widget.TextView mTextView1;
    @NonNull
    private final android.widget.TextView mTextView2;
    @NonNull
    private final android.widget.TextView mTextView3;
    @NonNull
    private final android.widget.TextView mTextView4;
    // variables
    @Nullable
    private java.lang.Class mBindingClass;
    @Nullable
    private tc.base.Device mPressure;
    @Nullable
    private tc.databinding.ViewHolder.Creator mHolderCreator;
    @Nullable
    private tc.base.Device mFlow;
    @Nullable
    private tc.base.ui.RecyclerViewFragment mFragment;
    @Nullable
    private OnClickListenerImpl mChartClickListener;

    public FragmentMulberryPlotIrrigationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills a six-slot array whose indices match the casts
        // below; each setTag(null) clears the layout marker tag once the view has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mRecyclerViewBinding = (com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding) bindings[5];
        // Registers the included layout's binding as a child of this one.
        setContainedBinding(this.mRecyclerViewBinding);
        this.mTextView1 = (android.widget.TextView) bindings[1];
        this.mTextView1.setTag(null);
        this.mTextView2 = (android.widget.TextView) bindings[2];
        this.mTextView2.setTag(null);
        this.mTextView3 = (android.widget.TextView) bindings[3];
        this.mTextView3.setTag(null);
        this.mTextView4 = (android.widget.TextView) bindings[4];
        this.mTextView4.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass binds every view, including the click
        // listeners that are attached only on a full rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 rather than OR-ing it is enough, because every mask tested in
                // executeBindings (0x21, 0x22, 0x24, 0x28, 0x30, 0x20) contains 0x20.
                mDirtyFlags = 0x20L;
        }
        // Invalidates the included binding too, so both rebind fully.
        mRecyclerViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the included one still has unapplied
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mRecyclerViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setBindingClass((java.lang.Class) variable);
        }
        else if (22 == variableId) {
            setPressure((tc.base.Device) variable);
        }
        else if (9 == variableId) {
            setHolderCreator((tc.databinding.ViewHolder.Creator) variable);
        }
        else if (7 == variableId) {
            setFlow((tc.base.Device) variable);
        }
        else if (8 == variableId) {
            setFragment((tc.base.ui.RecyclerViewFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its dirty bit under the lock,
     * notify listeners of the property, then schedule a rebind; this one uses bit 0x1.
     */
    public void setBindingClass(@Nullable java.lang.Class BindingClass) {
        this.mBindingClass = BindingClass;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Class getBindingClass() {
        return mBindingClass;
    }
    /**
     * Pressure uses bit 0x2.
     */
    public void setPressure(@Nullable tc.base.Device Pressure) {
        this.mPressure = Pressure;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public tc.base.Device getPressure() {
        return mPressure;
    }
    /**
     * Holder creator uses bit 0x4.
     */
    public void setHolderCreator(@Nullable tc.databinding.ViewHolder.Creator HolderCreator) {
        this.mHolderCreator = HolderCreator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public tc.databinding.ViewHolder.Creator getHolderCreator() {
        return mHolderCreator;
    }
    /**
     * Flow uses bit 0x8.
     */
    public void setFlow(@Nullable tc.base.Device Flow) {
        this.mFlow = Flow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.base.Device getFlow() {
        return mFlow;
    }
    /**
     * Fragment uses bit 0x10.
     */
    public void setFragment(@Nullable tc.base.ui.RecyclerViewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public tc.base.ui.RecyclerViewFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter call made during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once so the whole pass works from one consistent
        // snapshot.
        java.lang.Class bindingClass = mBindingClass;
        java.lang.String pressureDeviceValue = null;
        tc.base.Device pressure = mPressure;
        tc.databinding.ViewHolder.Creator holderCreator = mHolderCreator;
        java.lang.String flowDeviceValue = null;
        tc.base.Device flow = mFlow;
        tc.base.ui.RecyclerViewFragment fragment = mFragment;
        int pressureValueTextColor = 0;
        int flowValueTextColor = 0;

        // Example: after only setPressure, dirtyFlags is 0x2; 0x2 & 0x22 is nonzero, so pressure
        // is read, while 0x2 & 0x28 is zero, so the flow views are left alone. A null pressure
        // leaves the text null and the color 0.
        if ((dirtyFlags & 0x22L) != 0) {


                if (pressure != null) {
                    // read Pressure.deviceValue
                    pressureDeviceValue = pressure.getDeviceValue();
                    // read Pressure.valueTextColor
                    pressureValueTextColor = pressure.getValueTextColor();
                }
        }
        // Same as the pressure block, for the flow bit 0x8.
        if ((dirtyFlags & 0x28L) != 0) {


                if (flow != null) {
                    // read flow.deviceValue
                    flowDeviceValue = flow.getDeviceValue();
                    // read flow.valueTextColor
                    flowValueTextColor = flow.getValueTextColor();
                }
        }
        // Each of the three forwarded variables updates the included binding only when its own bit
        // or the full-rebind bit is set.
        if ((dirtyFlags & 0x21L) != 0) {

            this.mRecyclerViewBinding.setBindingClass(bindingClass);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mRecyclerViewBinding.setFragment(fragment);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.mRecyclerViewBinding.setHolderCreator(holderCreator);
        }
        // A single OnClickListenerImpl is created on first use and reused across passes.
        if ((dirtyFlags & 0x20L) != 0) {
            // all four views share one lazily created click listener

            this.mTextView1.setOnClickListener(mChartClickListener == null ? (mChartClickListener = new OnClickListenerImpl()) : mChartClickListener);
            this.mTextView2.setOnClickListener(mChartClickListener == null ? (mChartClickListener = new OnClickListenerImpl()) : mChartClickListener);
            this.mTextView3.setOnClickListener(mChartClickListener == null ? (mChartClickListener = new OnClickListenerImpl()) : mChartClickListener);
            this.mTextView4.setOnClickListener(mChartClickListener == null ? (mChartClickListener = new OnClickListenerImpl()) : mChartClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // TextView1 only carries the flow tag and gets no text here; tags put the Device on
            // the very view that the click listener passes to willPopChart.
            this.mTextView1.setTag(flow);
            this.mTextView2.setTag(flow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextView2, flowDeviceValue);
            this.mTextView2.setTextColor(flowValueTextColor);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Pressure goes the same way onto TextViews 3 and 4, with text and color on 4.
            this.mTextView3.setTag(pressure);
            this.mTextView4.setTag(pressure);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTextView4, pressureDeviceValue);
            this.mTextView4.setTextColor(pressureValueTextColor);
        }
        // Runs the included binding's pending changes now, so it ends this pass up to date with
        // the values just passed to it.
        executeBindingsOn(mRecyclerViewBinding);
    }

    @NonNull
    public static FragmentMulberryPlotIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMulberryPlotIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates into the given parent and returns this
        // binding type.
        return (FragmentMulberryPlotIrrigationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mulberry_plot_irrigation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMulberryPlotIrrigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMulberryPlotIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and binds the resulting root
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_mulberry_plot_irrigation, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMulberryPlotIrrigationBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMulberryPlotIrrigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string; a view with a null tag
        // also fails the equals check and throws.
        if (!"layout/fragment_mulberry_plot_irrigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMulberryPlotIrrigationBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            // Holds no state, so one instance can serve all four TextViews; it passes the clicked
            // view itself, and that view's tag holds the Device set during binding.
            DeviceChartPopActivity.willPopChart(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindingClass
        flag 1 (0x2L): pressure
        flag 2 (0x4L): holderCreator
        flag 3 (0x8L): flow
        flag 4 (0x10L): fragment
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
