/*
 * Binds one task-submission screen to a GenericTaskSubmitBaseActivity, copying the activity's task
 * item, its observable start and end times and its request flag into toolbar, text, card and
 * button views. Setters and observable callbacks only set bits in mDirtyFlags and ask for a
 * rebind; executeBindings later reads and clears those bits and refreshes only the view groups
 * whose inputs changed. Three observable slots (0 ended time, 1 start time, 2 request flag) are
 * re-registered on each relevant pass so later changes flow back in through onFieldChange. The
 * static inflate and bind helpers build an instance from the layout or from an existing tagged
 * view.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.R;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.TaskReportTypeEnum;
import tc.sericulture.task.ui.GenericTaskSubmitBaseActivity;

/**
 * The activity is the only variable; views are held as fields and refreshed from it on each
 * binding pass.
 */
public class ActivityGenericTaskSubmitBaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding tag to their slot in the bindings array filled by
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 13 to 15 sit after the tagged views 0 to 12, so the bindings array needs 16
        // entries.
        sViewsWithIds.put(R.id.fragment, 13);
        sViewsWithIds.put(tc.sericulture.base.R.id.execNoteTextCardView, 14);
        sViewsWithIds.put(tc.sericulture.base.R.id.execNoteText, 15);
    }
    // views
    public final EditText execNoteText;
    /**
     * Exposed so callers can read or style the note input; it receives no bound values here.
     */
    public final CardView execNoteTextCardView;
    public final LinearLayout fragment;
    private final LinearLayout rootLayout;
    private final ButtonBarLayout buttonBar;
    private final Button firstButton;
    private final Button secondButton;
    private final TextView taskStartTimeText;
    private final TextView taskEndedTimeText;
    private final CardView reportCard;
    private final TextView startTimeDateText;
    private final TextView startTimeText;
    private final TextView endedTimeDateText;
    private final TextView endedTimeText;
    private final TextView taskContentText;
    public final Toolbar toolbar;
    // variables
    private GenericTaskSubmitBaseActivity mActivity;
    // listeners
    private OnClickListenerImpl mWillCancelListener;
    // 0x1: endedTime, 0x2: startTime, 0x4: isRequesting, 0x8: activity, 0x10: rebind all
    private long mDirtyFlags = -1L;

    /**
     * Looks up all 16 views, clears the binding tags on the tagged ones and marks everything dirty
     * so the first pass fills every view.
     */
    public ActivityGenericTaskSubmitBaseBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves observable slots 0 to 2, matching the localFieldId cases in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.execNoteText = (EditText) bindings[15];
        this.execNoteTextCardView = (CardView) bindings[14];
        this.fragment = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tagged view has its tag cleared once it is captured, so the tag no longer holds the
        // binding marker.
        this.rootLayout.setTag(null);
        this.buttonBar = (ButtonBarLayout) bindings[10];
        this.buttonBar.setTag(null);
        this.firstButton = (Button) bindings[11];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[12];
        this.secondButton.setTag(null);
        this.taskStartTimeText = (TextView) bindings[2];
        this.taskStartTimeText.setTag(null);
        this.taskEndedTimeText = (TextView) bindings[3];
        this.taskEndedTimeText.setTag(null);
        this.reportCard = (CardView) bindings[4];
        this.reportCard.setTag(null);
        this.startTimeDateText = (TextView) bindings[5];
        this.startTimeDateText.setTag(null);
        this.startTimeText = (TextView) bindings[6];
        this.startTimeText.setTag(null);
        this.endedTimeDateText = (TextView) bindings[7];
        this.endedTimeDateText.setTag(null);
        this.endedTimeText = (TextView) bindings[8];
        this.endedTimeText.setTag(null);
        this.taskContentText = (TextView) bindings[9];
        this.taskContentText.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Without this the views would stay empty until some variable or observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x10 falls inside every mask
                // tested in executeBindings, so all view groups refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a bit left by a change that arrived after a pass started,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 1 so the caller can tell the variable is not part of
        // this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setActivity((GenericTaskSubmitBaseActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Setting the activity dirties bit 0x8, which lies inside all four masks 0x18, 0x19, 0x1a and
     * 0x1c, so the item views, both time groups and the enabled states are recomputed.
     */
    public void setActivity(GenericTaskSubmitBaseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 1 is the same id that setVariable accepts for the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public GenericTaskSubmitBaseActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateRegistration: 0 for endedTime, 1 for
        // startTime, 2 for isRequesting; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityEndedTime((ObservableField<Date>) object, fieldId);
            case 1 :
                return onChangeActivityStartTime((ObservableField<Date>) object, fieldId);
            case 2 :
                return onChangeActivityIsRequesting((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityEndedTime(ObservableField<Date> ActivityEndedTime, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the change of the observable's own value, is treated as a change;
            // other ids are ignored and return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityStartTime(ObservableField<Date> ActivityStartTime, int fieldId) {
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
    private boolean onChangeActivityIsRequesting(ObservableBoolean ActivityIsRequesting, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change arriving mid-pass sets
        // its bit again and causes a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Date> activityEndedTime = null;
        Date activityItemEndedTime = null;
        CharSequence activityItemTaskContent = null;
        String activityStartTimeDateTime = null;
        int buttonBarVisibility = 0;
        Date activityStartTimeGet = null;
        GenericTaskListItem activityItem = null;
        int activityItemReportType = 0;
        String activityItemStartTimeDateTime = null;
        int reportCardVisibility = 0;
        String activityItemEndedTimeDateTime = null;
        // Read once into a local so the whole pass uses one activity reference even if setActivity
        // runs concurrently.
        GenericTaskSubmitBaseActivity activity = mActivity;
        String activityEndedTimeDate = null;
        Date activityItemStartTime = null;
        ObservableField<Date> activityStartTime = null;
        CharSequence activityItemTaskTitle1 = null;
        boolean activityItemIsFinishedOrIgnored = false;
        boolean activityIsRequestingGet = false;
        boolean TaskReportTypeEnumTaskRealTimeNeedReportActivityItemReportType = false;
        String activityEndedTimeTime = null;
        Date activityEndedTimeGetTime = null;
        String activityStartTimeTime = null;
        ObservableBoolean activityIsRequesting = null;
        boolean activityIsRequestingGet1 = false;
        View.OnClickListener willCancelListener = null;

        // 0x1f covers every input bit; if none is set, no value is computed and no view is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Item-derived values depend only on the activity itself (0x8) or a full rebind
            // (0x10); for example, an endedTime change alone sets 0x1, and 0x1 & 0x18 is 0, so the
            // title, content and card stay as they are.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (activity != null) {
                        // read activity.item
                        activityItem = activity.item;
                        // read activity::willCancelSubmit
                        if (mWillCancelListener == null) {
                            // One listener instance is created lazily and reused, only its target
                            // activity being swapped on later passes.
                            mWillCancelListener = new OnClickListenerImpl();
                        }
                        // setValue returns null for a null activity, which would clear the toolbar
                        // navigation listener.
                        willCancelListener = mWillCancelListener.setValue(activity);
                    }


                    // With a null item every derived value keeps its default: null texts, false
                    // flags and report type 0.
                    if (activityItem != null) {
                        // read activityItem.endedTime
                        activityItemEndedTime = activityItem.getEndedTime();
                        // read activityItem.isFinishedOrIgnored
                        activityItemIsFinishedOrIgnored = activityItem.isFinishedOrIgnored();
                        // read activityItem.startTime
                        activityItemStartTime = activityItem.getStartTime();
                        // read activityItem.ReportType
                        activityItemReportType = activityItem.ReportType;
                        // read activityItem.taskContent
                        activityItemTaskContent = activityItem.getTaskContent();
                        // read activityItem.taskTitle
                        activityItemTaskTitle1 = activityItem.getTaskTitle();
                    }
                // Bits 0x80 and 0x100 are set only in the local copy and are discarded when the
                // pass ends.
                if((dirtyFlags & 0x18L) != 0) {
                    if(activityItemIsFinishedOrIgnored) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read UTCDateTimeFormat.format(activityItemEndedTime, "yyyy/MM/dd")
                    activityItemEndedTimeDateTime = UTCDateTimeFormat.format(activityItemEndedTime, "yyyy/MM/dd");
                    // read activityItemIsFinishedOrIgnored ? View.GONE : View.VISIBLE
                    buttonBarVisibility = activityItemIsFinishedOrIgnored ? View.GONE : View.VISIBLE;
                    // read UTCDateTimeFormat.format(activityItemStartTime, "yyyy/MM/dd")
                    activityItemStartTimeDateTime = UTCDateTimeFormat.format(activityItemStartTime, "yyyy/MM/dd");
                    // read TaskReportTypeEnum.TaskRealTime.needReport(activityItemReportType)
                    TaskReportTypeEnumTaskRealTimeNeedReportActivityItemReportType = TaskReportTypeEnum.TaskRealTime.needReport(activityItemReportType);
                // Like the block above, 0x20 and 0x40 only mark the chosen branch in the local
                // copy.
                if((dirtyFlags & 0x18L) != 0) {
                    if(TaskReportTypeEnumTaskRealTimeNeedReportActivityItemReportType) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read TaskReportTypeEnum.TaskRealTime.needReport(activityItemReportType) ? View.VISIBLE : View.GONE
                    reportCardVisibility = TaskReportTypeEnumTaskRealTimeNeedReportActivityItemReportType ? View.VISIBLE : View.GONE;
            }
            // Mask 0x19 is endedTime (0x1), activity (0x8) or full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (activity != null) {
                        // read activity.endedTime
                        activityEndedTime = activity.endedTime;
                    }
                    // Re-registering slot 0 moves the listener to the new observable, or drops it
                    // when the activity or its endedTime is null.
                    updateRegistration(0, activityEndedTime);


                    // A null observable leaves the date null, and that null is still passed to the
                    // formatter below.
                    if (activityEndedTime != null) {
                        // read activity.endedTime.get()
                        activityEndedTimeGetTime = activityEndedTime.get();
                    }


                    // read UTCDateTimeFormat.format(activityEndedTimeGetTime, "yy/MM/dd")
                    activityEndedTimeDate = UTCDateTimeFormat.format(activityEndedTimeGetTime, "yy/MM/dd");
                    // read UTCDateTimeFormat.format(activityEndedTimeGetTime, "HH:mm")
                    activityEndedTimeTime = UTCDateTimeFormat.format(activityEndedTimeGetTime, "HH:mm");
            }
            // Mask 0x1a is startTime (0x2) plus activity or full rebind, mirroring the ended-time
            // block.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (activity != null) {
                        // read activity.startTime
                        activityStartTime = activity.startTime;
                    }
                    // Slot 1 follows the current startTime observable so its later changes set bit
                    // 0x2.
                    updateRegistration(1, activityStartTime);


                    if (activityStartTime != null) {
                        // read activity.startTime.get()
                        activityStartTimeGet = activityStartTime.get();
                    }


                    // read UTCDateTimeFormat.format(activityStartTimeGet, "yy/MM/dd")
                    activityStartTimeDateTime = UTCDateTimeFormat.format(activityStartTimeGet, "yy/MM/dd");
                    // read UTCDateTimeFormat.format(activityStartTimeGet, "HH:mm")
                    activityStartTimeTime = UTCDateTimeFormat.format(activityStartTimeGet, "HH:mm");
            }
            // Mask 0x1c is isRequesting (0x4) plus activity or full rebind; a null observable
            // counts as not requesting, so the controls end up enabled.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (activity != null) {
                        // read activity.isRequesting
                        activityIsRequesting = activity.isRequesting;
                    }
                    // Slot 2 tracks isRequesting so toggling it dirties only bit 0x4 and refreshes
                    // just the enabled states.
                    updateRegistration(2, activityIsRequesting);


                    if (activityIsRequesting != null) {
                        // read activity.isRequesting.get()
                        activityIsRequestingGet1 = activityIsRequesting.get();
                    }
                    // controls are enabled only while no request is running
                    if(!activityIsRequestingGet1) {
                            activityIsRequestingGet = true;
                    }
            }
        }

        // The view updates use the same masks as the computations above, so each view is written
        // only when its source value was recomputed in this pass.
        if ((dirtyFlags & 0x18L) != 0) {
            this.buttonBar.setVisibility(buttonBarVisibility);
            TextViewBindingAdapter.setText(this.taskStartTimeText, activityItemStartTimeDateTime);
            TextViewBindingAdapter.setText(this.taskEndedTimeText, activityItemEndedTimeDateTime);
            this.reportCard.setVisibility(reportCardVisibility);
            TextViewBindingAdapter.setText(this.taskContentText, activityItemTaskContent);
            // Navigation clicks go through the listener to the activity's willCancelSubmit.
            this.toolbar.setNavigationOnClickListener(willCancelListener);
            this.toolbar.setTitle(activityItemTaskTitle1);
        }
        // Both buttons and the two start-time texts share one enabled value; the ended-time texts
        // are not touched here.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.firstButton.setEnabled(activityIsRequestingGet);
            this.secondButton.setEnabled(activityIsRequestingGet);
            this.startTimeDateText.setEnabled(activityIsRequestingGet);
            this.startTimeText.setEnabled(activityIsRequestingGet);
        }
        // Start time is shown twice: date as "yy/MM/dd" and clock time as "HH:mm", while the
        // item's own times above use "yyyy/MM/dd".
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.startTimeDateText, activityStartTimeDateTime);
            TextViewBindingAdapter.setText(this.startTimeText, activityStartTimeTime);
        }
        // Ended time uses the same two formats as the start time.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.endedTimeDateText, activityEndedTimeDate);
            TextViewBindingAdapter.setText(this.endedTimeText, activityEndedTimeTime);
        }
    }

    /**
     * Uses the app-wide default binding component.
     */
    public static ActivityGenericTaskSubmitBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGenericTaskSubmitBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil makes the inflated layout bind to this class.
        return (ActivityGenericTaskSubmitBaseBinding) DataBindingUtil.inflate(inflater,
                tc.sericulture.base.R.layout.activity_generic_task_submit_base, root, attachToRoot, bindingComponent);
    }

    public static ActivityGenericTaskSubmitBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGenericTaskSubmitBaseBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, which must carry the layout's root tag
        // checked in bind.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.activity_generic_task_submit_base, null, false),
                bindingComponent);
    }

    public static ActivityGenericTaskSubmitBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGenericTaskSubmitBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag identifies the layout; a view from any other layout fails here instead of
        // producing a binding with wrong views.
        if (!"layout/activity_generic_task_submit_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGenericTaskSubmitBaseBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The activity that receives clicks; it changes each time setValue is called during a
         * binding pass.
         */
        private GenericTaskSubmitBaseActivity value;
        /**
         * Returns this listener for a non-null activity and null otherwise, so the caller can set
         * or clear the click handler in one step.
         */
        public OnClickListenerImpl setValue(GenericTaskSubmitBaseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view unchanged to the activity's willCancelSubmit.
            this.value.willCancelSubmit(arg0); 
        }
    }
}
