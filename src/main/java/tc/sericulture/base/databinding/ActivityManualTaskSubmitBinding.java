/*
 * Binds the manual task submit screen's views to a ManualTaskSubmitBaseActivity. Seven observable
 * fields of the activity feed a spinner, four date and time labels, a text input, a button and the
 * toolbar. Each observable change sets one bit in mDirtyFlags through onFieldChange, setActivity
 * sets its own bit, and invalidateAll sets a bit meaning everything. executeBindings takes and
 * clears those bits under the lock, reads only what the set bits need, and pushes the results into
 * the views. Two inverse listeners carry the spinner position and the typed text back into the
 * activity, and two listener stubs forward toolbar navigation clicks and spinner selections to the
 * activity.
 */
package tc.sericulture.base.databinding;

import android.view.View;

import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.R;
import tc.sericulture.task.ui.ManualTaskSubmitBaseActivity;

/**
 * Bit layout of mDirtyFlags used by every method below: 0x1 selectedType, 0x2 text, 0x4 endedTime,
 * 0x8 canPickEndDateTime, 0x10 startTime, 0x20 supportedTypes, 0x40 isRequesting, 0x80 the
 * activity variable itself, 0x100 full invalidation.
 */
public class ActivityManualTaskSubmitBinding extends android.databinding.ViewDataBinding {
    
    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Views looked up by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The fragment container lands in slot 9 of the ten-slot array built in the constructor.
        sViewsWithIds.put(R.id.fragment, 9);
    }
    // views
    public final android.support.design.widget.CoordinatorLayout activityManualTaskSubmit;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout fragment;
    /**
     * Slots 2 to 8: the task type spinner, then labels 3 and 4 for the start date and time, labels
     * 5 and 6 for the end date and time, the text input and the button, all driven only from
     * executeBindings.
     */
    private final android.widget.Spinner mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.support.design.widget.TextInputEditText mboundView7;
    private final android.widget.Button mboundView8;
    // variables
    private ManualTaskSubmitBaseActivity mActivity;
    /**
     * Listener stubs are created on first need and reused on later passes; setValue retargets them
     * at the current activity.
     */
    private OnClickListenerImpl mActivityWillCancelSubmitAndroidViewViewOnClickListener;
    private OnItemSelectedImpl mActivityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    /**
     * Copies the spinner's selected position into activity.selectedType after user selection; if
     * the activity or its selectedType is null, the position is dropped. The set fires
     * onFieldChange slot 0, so the next pass sets the spinner to the value it already shows.
     */
    private android.databinding.InverseBindingListener mboundView2selectedTypeAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.selectedType.get()
            //         is activity.selectedType.set((int) callbackArg_0)
            int callbackArg_0 = mboundView2.getSelectedItemPosition();
            // localize variables for thread safety
            // activity
            ManualTaskSubmitBaseActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.selectedType
            android.databinding.ObservableInt activitySelectedType = null;
            // activity.selectedType != null
            boolean activitySelectedTypeJavaLangObjectNull = false;
            // activity.selectedType
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activitySelectedType = activity.selectedType;
                activitySelectedTypeJavaLangObjectNull = (activitySelectedType) != (null);
                if (activitySelectedTypeJavaLangObjectNull) {
                    // A position of -1 for no selection would be stored as is, since the int is
                    // passed through unchanged.
                    activitySelectedType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text input's current string into activity.text on each edit, skipping the write
     * when the activity or its text field is null.
     */
    private android.databinding.InverseBindingListener mboundView7textAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.text.get()
            //         is activity.text.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // activity.text
            android.databinding.ObservableField<java.lang.CharSequence> activityText = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.text != null
            boolean activityTextJavaLangObjectNull = false;
            // activity
            ManualTaskSubmitBaseActivity activity = mActivity;

            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {

                activityText = activity.text;

                activityTextJavaLangObjectNull = (activityText) != (null);
                if (activityTextJavaLangObjectNull) {

                    // The String is stored as a CharSequence, and the set marks bit 0x2 so the
                    // next pass writes the same text back into the input.
                    activityText.set(callbackArg_0);
                }
            }
        }
    };
    // state field for each binding expression
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 7 passed to the base class is the number of observable slots, matching localFieldId 0 to
     * 6 in onFieldChange and the slot numbers given to updateRegistration. mDirtyFlags starts with
     * every bit set, but invalidateAll at the end replaces that with 0x100.
     */
    public ActivityManualTaskSubmitBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 7);
        // Ten slots cover the root (0), the toolbar (1), the bound views (2 to 8) and the fragment
        // found by id (9).
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.activityManualTaskSubmit = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.activityManualTaskSubmit.setTag(null);
        this.fragment = (android.widget.FrameLayout) bindings[9];
        this.mboundView2 = (android.widget.Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.design.widget.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // invalidateAll is called last so the first binding pass runs only after every view field
        // is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs; because 0x100 appears in every mask tested in executeBindings,
        // this one bit forces every read and every view update.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is pending, whether from a field change, setActivity or
        // invalidateAll.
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
            // Variable id 1 is the same id setActivity notifies; any other id is left alone and
            // reported back as false. A value that is not a ManualTaskSubmitBaseActivity makes the
            // cast throw.
            if (1 == variableId) {
                setActivity((ManualTaskSubmitBaseActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x80 reruns every block in executeBindings except the text watcher, which is attached
     * once and reads mActivity each time it fires.
     */
    public void setActivity(ManualTaskSubmitBaseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public ManualTaskSubmitBaseActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration for that observable, so
        // slot 0 is selectedType through slot 6 isRequesting; an unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeActivitySelectedType((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeActivityText((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeActivityEndedTime((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 3 :
                return onChangeActivityCanPickEndDateTime((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeActivityStartTime((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 5 :
                return onChangeActivitySupportedTypes((android.databinding.ObservableList<java.lang.Object>) object, fieldId);
            case 6 :
                return onChangeActivityIsRequesting((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observed value, marks the bit and returns true; any
     * other property id returns false and requests no rebind. The six handlers below follow this
     * same pattern, each with its own bit.
     */
    private boolean onChangeActivitySelectedType(android.databinding.ObservableInt ActivitySelectedType, int fieldId) {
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
    private boolean onChangeActivityText(android.databinding.ObservableField<java.lang.CharSequence> ActivityText, int fieldId) {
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
    private boolean onChangeActivityEndedTime(android.databinding.ObservableField<java.util.Date> ActivityEndedTime, int fieldId) {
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
    private boolean onChangeActivityCanPickEndDateTime(android.databinding.ObservableBoolean ActivityCanPickEndDateTime, int fieldId) {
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
    private boolean onChangeActivityStartTime(android.databinding.ObservableField<java.util.Date> ActivityStartTime, int fieldId) {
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
    private boolean onChangeActivitySupportedTypes(android.databinding.ObservableList<java.lang.Object> ActivitySupportedTypes, int fieldId) {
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
    private boolean onChangeActivityIsRequesting(android.databinding.ObservableBoolean ActivityIsRequesting, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock, so a change arriving while this
        // pass runs sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.selectedType
        android.databinding.ObservableInt activitySelectedType = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.selectedType.get()
        int activitySelectedTypeGet = 0;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.endedTime
        android.databinding.ObservableField<java.util.Date> activityEndedTime = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime
        android.databinding.ObservableBoolean activityCanPickEndDateTime = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity
        ManualTaskSubmitBaseActivity activity = mActivity;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting
        android.databinding.ObservableBoolean activityIsRequesting = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.startTime
        android.databinding.ObservableField<java.util.Date> activityStartTime = null;
        // !tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting.get()
        boolean activityIsRequestingGet = false;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.supportedTypes
        android.databinding.ObservableList<java.lang.Object> activitySupportedTypes = null;
        // field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
        java.lang.String utcDateTimeFormatFormatActivityStartTimeGetYyMmDd = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.text.get()
        java.lang.CharSequence activityTextGet1 = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.text
        android.databinding.ObservableField<java.lang.CharSequence> activityText2 = null;
        // field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
        java.lang.String utcDateTimeFormatFormatActivityEndedTimeGetHhMm = null;
        // field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
        java.lang.String utcDateTimeFormatFormatActivityStartTimeGetHhMm = null;
        // field java.util.Date tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.startTime.get()
        java.util.Date activityStartTimeGet1 = null;
        // field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
        java.lang.String utcDateTimeFormatFormatActivityEndedTimeGetYyMmDd = null;
        // field java.util.Date tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.endedTime.get()
        java.util.Date activityEndedTimeGet1 = null;
        // field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime.get()
        boolean activityCanPickEndDateTimeGet2 = false;
        // field android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.onTaskTypeSelected(android.widget.AdapterView<?>,android.view.View,int,long)
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected activityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        // field android.view.View.OnClickListener tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.willCancelSubmit(android.view.View)
        android.view.View.OnClickListener activityWillCancelSubmitAndroidViewViewOnClickListener = null;
        // field boolean tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting.get()
        boolean activityIsRequestingGet2 = false;
        // canPickEndDateTime.get() & !isRequesting.get()
        boolean activityCanPickEndDateTimeAndActivityIsRequestingGet = false;



        // 0x1ff is the union of all nine bits; this block only reads values, and the view writes
        // follow after it.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.selectedType.get()
            if ((dirtyFlags & 0x181L) != 0) {

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.selectedType
                    if (activity != null) {
                        activitySelectedType = activity.selectedType;
                    }
                    // Moves the slot 0 listener to whatever selectedType the current activity
                    // holds, so later changes arrive as onFieldChange case 0; with no activity
                    // this passes null.
                    updateRegistration(0, activitySelectedType);

                    if (activitySelectedType != null) {
                        // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.selectedType.get()
                        activitySelectedTypeGet = activitySelectedType.get();
                    }
            }
            // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.text.get()
            if ((dirtyFlags & 0x182L) != 0) {

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.text
                    if (activity != null) {
                        activityText2 = activity.text;
                    }
                    updateRegistration(1, activityText2);

                    if (activityText2 != null) {
                        activityTextGet1 = activityText2.get();
                    }
            }
            // read field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
            if ((dirtyFlags & 0x184L) != 0) {

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.endedTime
                    if (activity != null) {
                        activityEndedTime = activity.endedTime;
                    }
                    updateRegistration(2, activityEndedTime);

                    // read field java.util.Date tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.endedTime.get()
                    if (activityEndedTime != null) {
                        activityEndedTimeGet1 = activityEndedTime.get();
                    }
                    utcDateTimeFormatFormatActivityEndedTimeGetYyMmDd = UTCDateTimeFormat.format(activityEndedTimeGet1, "yy/MM/dd");
                    utcDateTimeFormatFormatActivityEndedTimeGetHhMm = UTCDateTimeFormat.format(activityEndedTimeGet1, "HH:mm");
            }
            // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime.get()
            if ((dirtyFlags & 0x1c8L) != 0) {

                    if (activity != null) {
                        // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime
                        activityCanPickEndDateTime = activity.canPickEndDateTime;
                        // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting
                        activityIsRequesting = activity.isRequesting;
                    }
                    updateRegistration(3, activityCanPickEndDateTime);
                    updateRegistration(6, activityIsRequesting);

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime.get()
                    if (activityCanPickEndDateTime != null) {
                        activityCanPickEndDateTimeGet2 = activityCanPickEndDateTime.get();
                    }

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting.get()
                    if (activityIsRequesting != null) {
                        activityIsRequestingGet2 = activityIsRequesting.get();
                    }

                    // read !tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting.get()
                    activityIsRequestingGet = !activityIsRequestingGet2;
                    // read tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.canPickEndDateTime.get() & !tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.isRequesting.get()
                    activityCanPickEndDateTimeAndActivityIsRequestingGet = ((activityCanPickEndDateTimeGet2) & (activityIsRequestingGet));
            }

            // read the listeners bound to tc.sericulture.task.ui.ManualTaskSubmitBaseActivity
            if ((dirtyFlags & 0x180L) != 0) {

                    if (activity != null) {
                        // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.onTaskTypeSelected(android.widget.AdapterView<?>,android.view.View,int,long)
                        activityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mActivityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mActivityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl()) : mActivityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(activity));
                        // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.willCancelSubmit(android.view.View)
                        activityWillCancelSubmitAndroidViewViewOnClickListener = (((mActivityWillCancelSubmitAndroidViewViewOnClickListener == null) ? (mActivityWillCancelSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityWillCancelSubmitAndroidViewViewOnClickListener).setValue(activity));
                    }
            }
            // read field java.lang.String tc.base.utils.UTCDateTimeFormat.format(java.util.Date,java.lang.String)
            if ((dirtyFlags & 0x190L) != 0) {

                    // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.startTime
                    if (activity != null) {
                        activityStartTime = activity.startTime;
                    }
                    updateRegistration(4, activityStartTime);

                    // read field java.util.Date tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.startTime.get()
                    if (activityStartTime != null) {
                        activityStartTimeGet1 = activityStartTime.get();
                    }
                    utcDateTimeFormatFormatActivityStartTimeGetYyMmDd = UTCDateTimeFormat.format(activityStartTimeGet1, "yy/MM/dd");
                    utcDateTimeFormatFormatActivityStartTimeGetHhMm = UTCDateTimeFormat.format(activityStartTimeGet1, "HH:mm");
            }
            // read field tc.sericulture.task.ui.ManualTaskSubmitBaseActivity.supportedTypes
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (activity != null) {
                        activitySupportedTypes = activity.supportedTypes;
                    }
                    updateRegistration(5, activitySupportedTypes);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView2.setClickable(activityIsRequestingGet);
            this.mboundView3.setEnabled(activityIsRequestingGet);
            this.mboundView4.setEnabled(activityIsRequestingGet);
            this.mboundView7.setEnabled(activityIsRequestingGet);
            this.mboundView8.setEnabled(activityIsRequestingGet);
        }
        // With a null activity or selectedType the position written is 0.
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, activitySelectedTypeGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The inverse listener goes in alongside the activity's selection callback, so a user
            // selection both notifies the activity and writes the position back; no
            // nothing-selected callback is set.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, activityOnTaskTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mboundView2selectedTypeAttrChanged);
            this.toolbar.setNavigationOnClickListener(activityWillCancelSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Entries come straight from the observable list; a null list is passed through when
            // there is no activity.
            android.databinding.adapters.ExtraAbsSpinnerBindings.setEntries(this.mboundView2, activitySupportedTypes, true);
        }
        // 0x190 is startTime plus activity and full invalidation; label 3 gets the start date and
        // label 4 the start time.
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, utcDateTimeFormatFormatActivityStartTimeGetYyMmDd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, utcDateTimeFormatFormatActivityStartTimeGetHhMm);
        }
        // The end date and time labels need both conditions, unlike the views above that depend
        // only on isRequesting.
        if ((dirtyFlags & 0x1c8L) != 0) {

            this.mboundView5.setEnabled(activityCanPickEndDateTimeAndActivityIsRequestingGet);
            this.mboundView6.setEnabled(activityCanPickEndDateTimeAndActivityIsRequestingGet);
        }
        // Label 5 gets the end date and label 6 the end time, both formatted from endedTime.
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, utcDateTimeFormatFormatActivityEndedTimeGetYyMmDd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, utcDateTimeFormatFormatActivityEndedTimeGetHhMm);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, activityTextGet1);
        }
        // The text watcher is attached only on full invalidation, as on the first pass; replacing
        // the activity does not reattach it, because mboundView7textAttrChanged reads mActivity
        // each time it fires.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7textAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity the click is forwarded to, replaced on each pass by setValue.
         */
        private ManualTaskSubmitBaseActivity value;
        /**
         * Returns null for a null activity, so the toolbar then gets no navigation listener;
         * otherwise it returns the same reused stub.
         */
        public OnClickListenerImpl setValue(ManualTaskSubmitBaseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's willCancelSubmit.
            this.value.willCancelSubmit(arg0); 
        }
    }
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        /**
         * Same pattern as OnClickListenerImpl: a null activity yields no listener, otherwise this
         * stub is reused.
         */
        private ManualTaskSubmitBaseActivity value;
        public OnItemSelectedImpl setValue(ManualTaskSubmitBaseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // Passes the parent, the item view, the position and the row id straight through to
            // onTaskTypeSelected.
            this.value.onTaskTypeSelected(arg0, arg1, arg2, arg3); 
        }
    }

    /**
     * Inflates under the given parent with the default binding component.
     */
    public static ActivityManualTaskSubmitBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout under the given parent, optionally attaching it, and
     * build this binding for it.
     */
    public static ActivityManualTaskSubmitBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityManualTaskSubmitBinding>inflate(inflater, tc.sericulture.base.R.layout.activity_manual_task_submit, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent using the default binding component.
     */
    public static ActivityManualTaskSubmitBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityManualTaskSubmitBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.activity_manual_task_submit, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default binding component.
     */
    public static ActivityManualTaskSubmitBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityManualTaskSubmitBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // a RuntimeException naming the tag found.
        if (!"layout/activity_manual_task_submit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityManualTaskSubmitBinding(bindingComponent, view);
    }
}
