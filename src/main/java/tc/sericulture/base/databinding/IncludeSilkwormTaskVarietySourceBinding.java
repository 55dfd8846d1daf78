/*
 * Binds four spinners for choosing a father and mother batch and a father and mother variety to
 * observable fields of a SilkwormTaskSubmitActivity, and feeds spinner changes back into those
 * fields. Each observable has its own bit in mDirtyFlags; change callbacks set bits, and
 * executeBindings snapshots and clears them, then refreshes only the views whose bits are set.
 * Replacing the activity or calling invalidateAll sets a bit that every refresh mask includes, so
 * the whole layout is rebuilt. Selection flows both ways: observable ints position the spinners,
 * and inverse listeners write user picks back into the same ints.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import tc.databinding.BindingViewAdapter;
import tc.sericulture.base.R;
import tc.sericulture.silkworm.SilkwormBatchItem;
import tc.sericulture.silkworm.SilkwormBatchVarietyItem;
import tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity;

/**
 * The binding is active only after setActivity; with no activity every spinner gets null entries,
 * position 0, null selection handlers and stays clickable.
 */
public class IncludeSilkwormTaskVarietySourceBinding extends ViewDataBinding {

    /**
     * Both lookups are null because all five views are found by the binding-tag index, not by
     * included layouts or view ids.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * The card and four spinners come from fixed slots 0 to 4 of the mapBindings result, so the
     * layout's tag order decides which spinner is which.
     */
    private final CardView cardView;
    private final Spinner fatherBatchSpinner;
    private final Spinner fatherVarietySpinner;
    private final Spinner motherBatchSpinner;
    private final Spinner motherVarietySpinner;
    /**
     * Source of every value shown; read fresh on each binding pass and by each inverse listener,
     * so it may be swapped or set to null at any time.
     */
    private SilkwormTaskSubmitActivity mActivity;
    /**
     * Handler stubs are created lazily on the first pass with an activity and then kept, so later
     * passes only re-point them at the current activity.
     */
    private OnItemSelectedImpl motherBatchImpl;
    private OnItemSelectedImpl1 fatherVarietyImpl;
    private OnItemSelectedImpl2 motherVarietyImpl;
    private OnItemSelectedImpl3 fatherBatchImpl;
    // Inverse of activity.selectedMotherBatch: writes the spinner position back
    private InverseBindingListener motherBatchSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The position is read before any null check, so it is taken even when there is no
            // activity to store it in.
            int selectedMotherBatchGet = motherBatchSpinner.getSelectedItemPosition();
            boolean activityJavaLangObjectNull = false;
            boolean activitySelectedMotherBatchJavaLangObjectNull = false;
            ObservableInt activitySelectedMotherBatch = null;
            SilkwormTaskSubmitActivity activity = mActivity;

            // Both the activity and its field may be null; in either case the user's pick is
            // dropped and the observable keeps its old value.
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activitySelectedMotherBatch = activity.selectedMotherBatch;

                activitySelectedMotherBatchJavaLangObjectNull = (activitySelectedMotherBatch) != (null);
                if (activitySelectedMotherBatchJavaLangObjectNull) {
                    // Setting the int fires onSelectedMotherBatchChanged, which marks bit 0x1
                    // dirty, so the next pass pushes the same position back into this spinner.
                    activitySelectedMotherBatch.set(selectedMotherBatchGet);
                }
            }
        }
    };
    // Inverse of activity.selectedFatherVarietyIndex: writes the spinner position back
    private InverseBindingListener fatherVarietySpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedFatherVarietyIndexGet = fatherVarietySpinner.getSelectedItemPosition();
            boolean activityJavaLangObjectNull = false;
            ObservableInt activitySelectedFatherVarietyIndex = null;
            boolean activitySelectedFatherVarietyIndexJavaLangObjectNull = false;
            SilkwormTaskSubmitActivity activity = mActivity;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activitySelectedFatherVarietyIndex = activity.selectedFatherVarietyIndex;

                activitySelectedFatherVarietyIndexJavaLangObjectNull = (activitySelectedFatherVarietyIndex) != (null);
                if (activitySelectedFatherVarietyIndexJavaLangObjectNull) {
                    activitySelectedFatherVarietyIndex.set(selectedFatherVarietyIndexGet);
                }
            }
        }
    };
    // Inverse of activity.selectedMotherVarietyIndex: writes the spinner position back
    private InverseBindingListener motherVarietySpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedMotherVarietyIndexGet = motherVarietySpinner.getSelectedItemPosition();
            boolean activityJavaLangObjectNull = false;
            ObservableInt activitySelectedMotherVarietyIndex = null;
            boolean activitySelectedMotherVarietyIndexJavaLangObjectNull = false;
            SilkwormTaskSubmitActivity activity = mActivity;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activitySelectedMotherVarietyIndex = activity.selectedMotherVarietyIndex;

                activitySelectedMotherVarietyIndexJavaLangObjectNull = (activitySelectedMotherVarietyIndex) != (null);
                if (activitySelectedMotherVarietyIndexJavaLangObjectNull) {
                    activitySelectedMotherVarietyIndex.set(selectedMotherVarietyIndexGet);
                }
            }
        }
    };
    // Inverse of activity.selectedFatherBatch: writes the spinner position back
    private InverseBindingListener fatherBatchSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedFatherBatchGet = fatherBatchSpinner.getSelectedItemPosition();
            boolean activityJavaLangObjectNull = false;
            boolean activitySelectedFatherBatchJavaLangObjectNull = false;
            ObservableInt activitySelectedFatherBatch = null;
            SilkwormTaskSubmitActivity activity = mActivity;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activitySelectedFatherBatch = activity.selectedFatherBatch;

                activitySelectedFatherBatchJavaLangObjectNull = (activitySelectedFatherBatch) != (null);
                if (activitySelectedFatherBatchJavaLangObjectNull) {
                    activitySelectedFatherBatch.set(selectedFatherBatchGet);
                }
            }
        }
    };

    /**
     * Starts as -1 so every bit is set and hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;
    public IncludeSilkwormTaskVarietySourceBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 is the number of observable slots, matching localFieldId 0 to 7 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 8);
        // Walks the view tree once and returns the five tagged views, card first, then the four
        // spinners.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.cardView = (CardView) bindings[0];
        // Tags are cleared once their views are captured, so a later bind on the same tree does
        // not match them again.
        this.cardView.setTag(null);
        this.fatherBatchSpinner = (Spinner) bindings[1];
        this.fatherBatchSpinner.setTag(null);
        this.fatherVarietySpinner = (Spinner) bindings[2];
        this.fatherVarietySpinner.setTag(null);
        this.motherBatchSpinner = (Spinner) bindings[3];
        this.motherBatchSpinner.setTag(null);
        this.motherVarietySpinner = (Spinner) bindings[4];
        this.motherVarietySpinner.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; until it runs the spinners have no entries or listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any earlier bits; that is enough because every
            // mask in executeBindings includes 0x200, so each view is refreshed.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the change callbacks and executeBindings use, so the
            // answer reflects a consistent flag value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known; any other id returns false, telling the caller this layout
        // does not declare that variable.
        switch (variableId) {
            case 1:
                setActivity((SilkwormTaskSubmitActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(SilkwormTaskSubmitActivity Activity) {
        // The field is written before the flag so the next pass, which reads mActivity, sees the
        // new activity.
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x100 is part of every refresh mask, so a new or null activity re-reads all
            // eight observables and re-points the handler stubs.
            mDirtyFlags |= 0x100L;
        }
        // Property id 1 matches the case in setVariable, letting observers of this binding learn
        // that the activity changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public SilkwormTaskSubmitActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; each
        // slot maps to one dirty bit, and a true result asks the framework to rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectedMotherBatchChanged((ObservableInt) object, fieldId);
            case 1 :
                return onSelectedMotherVarietyIndexChanged((ObservableInt) object, fieldId);
            case 2 :
                return onMotherVarietyChanged((ObservableList<SilkwormBatchVarietyItem>) object, fieldId);
            case 3 :
                return onBatchChanged((ObservableList<SilkwormBatchItem>) object, fieldId);
            case 4 :
                return onSelectedFatherVarietyIndexChanged((ObservableInt) object, fieldId);
            case 5 :
                return onIsRequestingChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onFatherVarietyChanged((ObservableList<SilkwormBatchVarietyItem>) object, fieldId);
            case 7 :
                return onSelectedFatherBatchChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedMotherBatchChanged(ObservableInt selectedMotherBatch, int fieldId) {
        // Only property id 0, the whole-object change that ObservableInt reports from set, counts;
        // other ids return false and leave the flags alone.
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
    private boolean onSelectedMotherVarietyIndexChanged(ObservableInt selectedMotherVarietyIndex, int fieldId) {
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
    /**
     * Lists report changes here with id 0 as well, so any list edit sets bit 0x4 and re-sets the
     * spinner's entries on the next pass.
     */
    private boolean onMotherVarietyChanged(ObservableList<SilkwormBatchVarietyItem> motherVariety, int fieldId) {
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
    private boolean onBatchChanged(ObservableList<SilkwormBatchItem> batch, int fieldId) {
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
    private boolean onSelectedFatherVarietyIndexChanged(ObservableInt selectedFatherVarietyIndex, int fieldId) {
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
    /**
     * Toggling the flag sets 0x20, which only updates whether the four spinners are clickable.
     */
    private boolean onIsRequestingChanged(ObservableBoolean isRequesting, int fieldId) {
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
    private boolean onFatherVarietyChanged(ObservableList<SilkwormBatchVarietyItem> fatherVariety, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedFatherBatchChanged(ObservableInt selectedFatherBatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving while this pass
        // runs sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int activitySelectedMotherVarietyIndexGet = 0;
        ObservableInt activitySelectedMotherBatch = null;
        ObservableInt activitySelectedMotherVarietyIndex = null;
        AdapterViewBindingAdapter.OnItemSelected onMotherBatchSelected = null;
        SilkwormTaskSubmitActivity activity = mActivity;
        int activitySelectedFatherBatchGet = 0;
        ObservableList<SilkwormBatchVarietyItem> activityMotherVariety = null;
        ObservableList<SilkwormBatchItem> activityBatch = null;
        AdapterViewBindingAdapter.OnItemSelected onFatherVarietySelected = null;
        ObservableInt activitySelectedFatherVarietyIndex = null;
        int activitySelectedMotherBatchGet = 0;
        ObservableBoolean activityIsRequesting = null;
        AdapterViewBindingAdapter.OnItemSelected onMotherVarietySelected = null;
        ObservableList<SilkwormBatchVarietyItem> activityFatherVariety = null;
        AdapterViewBindingAdapter.OnItemSelected onFatherBatchSelected = null;
        int activitySelectedFatherVarietyIndexGet = 0;
        boolean activityIsRequestingGet = false;
        ObservableInt activitySelectedFatherBatch = null;
        boolean notRequesting = false;

        // 0x3ff covers bits 0 to 9, that is every observable, the activity and the invalidate bit;
        // the loop below reads values only when one of them is set.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is the field's own bit plus 0x300; for example 0x301 is true when
            // selectedMotherBatch changed, the activity was replaced or invalidateAll ran.
            if ((dirtyFlags & 0x301L) != 0) {
                if (activity != null) {
                    activitySelectedMotherBatch = activity.selectedMotherBatch;
                }
                // Registering slot 0 with the current ObservableInt moves the change listener to
                // it; with a null value the old observable stops reporting to this binding.
                updateRegistration(0, activitySelectedMotherBatch);
                if (activitySelectedMotherBatch != null) {
                    activitySelectedMotherBatchGet = activitySelectedMotherBatch.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (activity != null) {
                    activitySelectedMotherVarietyIndex = activity.selectedMotherVarietyIndex;
                }
                updateRegistration(1, activitySelectedMotherVarietyIndex);
                if (activitySelectedMotherVarietyIndex != null) {
                    activitySelectedMotherVarietyIndexGet = activitySelectedMotherVarietyIndex.get();
                }
            }
            // Handlers are rebuilt only with a non-null activity; with null they stay null, so the
            // spinners get no selection handler from this pass.
            if ((dirtyFlags & 0x300L) != 0 && activity != null) {
                // reuse the listener stubs, pointing them at the current activity
                OnItemSelectedImpl impl;
                if (motherBatchImpl == null) {
                    impl = new OnItemSelectedImpl();
                    motherBatchImpl = impl;
                } else {
                    impl = motherBatchImpl;
                }
                // setValue returns the stub itself for a non-null activity, so
                // onMotherBatchSelected is never null inside this branch.
                onMotherBatchSelected = impl.setValue(activity);
                OnItemSelectedImpl1 impl1;
                if (fatherVarietyImpl == null) {
                    impl1 = new OnItemSelectedImpl1();
                    fatherVarietyImpl = impl1;
                } else {
                    impl1 = fatherVarietyImpl;
                }
                onFatherVarietySelected = impl1.setValue(activity);
                OnItemSelectedImpl2 impl2;
                if (motherVarietyImpl == null) {
                    impl2 = new OnItemSelectedImpl2();
                    motherVarietyImpl = impl2;
                } else {
                    impl2 = motherVarietyImpl;
                }
                onMotherVarietySelected = impl2.setValue(activity);
                OnItemSelectedImpl3 impl3;
                if (fatherBatchImpl == null) {
                    impl3 = new OnItemSelectedImpl3();
                    fatherBatchImpl = impl3;
                } else {
                    impl3 = fatherBatchImpl;
                }
                onFatherBatchSelected = impl3.setValue(activity);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (activity != null) {
                    activityMotherVariety = activity.motherVariety;
                }
                // Lists are only registered here, not read; the list object itself is passed to
                // the spinner further down.
                updateRegistration(2, activityMotherVariety);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (activity != null) {
                    activityBatch = activity.batch;
                }
                updateRegistration(3, activityBatch);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (activity != null) {
                    activitySelectedFatherVarietyIndex = activity.selectedFatherVarietyIndex;
                }
                updateRegistration(4, activitySelectedFatherVarietyIndex);
                if (activitySelectedFatherVarietyIndex != null) {
                    activitySelectedFatherVarietyIndexGet = activitySelectedFatherVarietyIndex.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (activity != null) {
                    activityIsRequesting = activity.isRequesting;
                }
                updateRegistration(5, activityIsRequesting);
                if (activityIsRequesting != null) {
                    activityIsRequestingGet = activityIsRequesting.get();
                }
                // Computed whenever the mask matches, so with no activity or no isRequesting field
                // notRequesting is true, and the spinners are clickable.
                notRequesting = !activityIsRequestingGet;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (activity != null) {
                    activityFatherVariety = activity.fatherVariety;
                }
                updateRegistration(6, activityFatherVariety);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                if (activity != null) {
                    activitySelectedFatherBatch = activity.selectedFatherBatch;
                }
                updateRegistration(7, activitySelectedFatherBatch);
                if (activitySelectedFatherBatch != null) {
                    activitySelectedFatherBatchGet = activitySelectedFatherBatch.get();
                }
            }
        }
        // Example: isRequesting.set(true) sets 0x20, notRequesting becomes false, and all four
        // spinners stop accepting clicks until it is set back to false.
        if ((dirtyFlags & 0x320L) != 0) {
            // spinners are only clickable while no request is running
            this.fatherBatchSpinner.setClickable(notRequesting);
            this.fatherVarietySpinner.setClickable(notRequesting);
            this.motherBatchSpinner.setClickable(notRequesting);
            this.motherVarietySpinner.setClickable(notRequesting);
        }
        // Both batch spinners show the same activity.batch list, and they differ only in which
        // observable index selects them.
        if ((dirtyFlags & 0x308L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.fatherBatchSpinner, BindingViewAdapter.toObservableList(activityBatch));
            AbsSpinnerBindingAdapter.setEntries(this.motherBatchSpinner, BindingViewAdapter.toObservableList(activityBatch));
        }
        // This block follows the entries block in the same pass, so the position applies to the
        // freshly set list rather than the previous one.
        if ((dirtyFlags & 0x380L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.fatherBatchSpinner, activitySelectedFatherBatchGet);
        }
        // Handlers and inverse listeners are attached only when the activity changes or on a full
        // invalidate; the inverse listener is passed even when the handler is null.
        if ((dirtyFlags & 0x300L) != 0) {
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.fatherBatchSpinner, onFatherBatchSelected, (AdapterViewBindingAdapter.OnNothingSelected)null, fatherBatchSpinnerListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.fatherVarietySpinner, onFatherVarietySelected, (AdapterViewBindingAdapter.OnNothingSelected)null, fatherVarietySpinnerListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.motherBatchSpinner, onMotherBatchSelected, (AdapterViewBindingAdapter.OnNothingSelected)null, motherBatchSpinnerListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.motherVarietySpinner, onMotherVarietySelected, (AdapterViewBindingAdapter.OnNothingSelected)null, motherVarietySpinnerListener);
        }
        // Father and mother variety spinners use separate lists, activity.fatherVariety and
        // activity.motherVariety.
        if ((dirtyFlags & 0x340L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.fatherVarietySpinner, BindingViewAdapter.toObservableList(activityFatherVariety));
        }
        if ((dirtyFlags & 0x310L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.fatherVarietySpinner, activitySelectedFatherVarietyIndexGet);
        }
        // Uses the value read under 0x301 above; if the activity or its field is null the position
        // passed is 0.
        if ((dirtyFlags & 0x301L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.motherBatchSpinner, activitySelectedMotherBatchGet);
        }
        // Entries again precede the matching selection at 0x302, keeping the variety index applied
        // to the current motherVariety list.
        if ((dirtyFlags & 0x304L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.motherVarietySpinner, BindingViewAdapter.toObservableList(activityMotherVariety));
        }
        if ((dirtyFlags & 0x302L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.motherVarietySpinner, activitySelectedMotherVarietyIndexGet);
        }
    }

    public static IncludeSilkwormTaskVarietySourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any custom adapters come from DataBindingUtil's
        // global setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskVarietySourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout, so the cast holds only while the
        // layout declares this binding.
        return (IncludeSilkwormTaskVarietySourceBinding) DataBindingUtil.inflate(inflater, R.layout.include_silkworm_task_variety_source, root, attachToRoot, bindingComponent);
    }
    public static IncludeSilkwormTaskVarietySourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskVarietySourceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no parent layout params, then bind checks
        // its tag before wrapping it.
        return bind(inflater.inflate(R.layout.include_silkworm_task_variety_source, null, false), bindingComponent);
    }
    public static IncludeSilkwormTaskVarietySourceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskVarietySourceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, including null, throws, so
        // bind cannot wrap a view from a different layout.
        if (!"layout/include_silkworm_task_variety_source_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSilkwormTaskVarietySourceBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        /**
         * Activity that receives mother batch selections; replaced in place on each pass so the
         * same stub object stays attached to the spinner.
         */
        private SilkwormTaskSubmitActivity value;
        public OnItemSelectedImpl setValue(SilkwormTaskSubmitActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass no handler at all rather
            // than one that would call into a null activity.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, View arg1,int arg2,long arg3) {
            // Forwards the adapter view, row view, position and row id unchanged to the activity's
            // handler.
            this.value.onMotherBatchSelected(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same pattern as the mother batch stub, forwarding father variety selections.
     */
    public static class OnItemSelectedImpl1 implements AdapterViewBindingAdapter.OnItemSelected{
        private SilkwormTaskSubmitActivity value;
        public OnItemSelectedImpl1 setValue(SilkwormTaskSubmitActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, View arg1,int arg2,long arg3) {
            this.value.onFatherVarietySelected(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Forwards mother variety selections to the activity in the same way.
     */
    public static class OnItemSelectedImpl2 implements AdapterViewBindingAdapter.OnItemSelected{
        private SilkwormTaskSubmitActivity value;
        public OnItemSelectedImpl2 setValue(SilkwormTaskSubmitActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, View arg1,int arg2,long arg3) {
            this.value.onMotherVarietySelected(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Forwards father batch selections to the activity; all four stubs differ only in the activity
     * method they call.
     */
    public static class OnItemSelectedImpl3 implements AdapterViewBindingAdapter.OnItemSelected{
        private SilkwormTaskSubmitActivity value;
        public OnItemSelectedImpl3 setValue(SilkwormTaskSubmitActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, View arg1,int arg2,long arg3) {
            this.value.onFatherBatchSelected(arg0, arg1, arg2, arg3);
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity.selectedMotherBatch
        flag 1 (0x2L): activity.selectedMotherVarietyIndex
        flag 2 (0x4L): activity.motherVariety
        flag 3 (0x8L): activity.batch
        flag 4 (0x10L): activity.selectedFatherVarietyIndex
        flag 5 (0x20L): activity.isRequesting
        flag 6 (0x40L): activity.fatherVariety
        flag 7 (0x80L): activity.selectedFatherBatch
        flag 8 (0x100L): activity
        flag 9 (0x200L): null
    flag mapping end*/
}
