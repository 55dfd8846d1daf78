/*
 * Connects the silkworm room detail screen's views, including the included temperature and
 * humidity layouts, to a SilkwormRoomDetailActivity and its observable fields. Each of the
 * activity's seven observables is watched under its own local id (0 to 6). A change sets one bit
 * in mDirtyFlags and schedules a rebind. executeBindings takes a snapshot of those bits, reads
 * only the values whose sections are dirty, writes them into views and the two child bindings, and
 * then runs the children. setActivity sets bit 0x80 and invalidateAll sets bit 0x100, and every
 * section mask contains 0x180, so either one refreshes the whole screen.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;
import tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity;

/**
 * Only the root layout and toolbar are public; every other view is written only from
 * executeBindings.
 */
public class ActivitySilkwormRoomDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots in all; slot 2, the content layout, holds the two includes, which
        // are stored in slots 9 and 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"include_silkworm_room_detail_temperature", "include_silkworm_room_detail_humidity"},
            new int[] {9, 10},
            new int[] {tc.sericulture.base.R.layout.include_silkworm_room_detail_temperature,
                tc.sericulture.base.R.layout.include_silkworm_room_detail_humidity});
        // With no id-only views, every field below comes from a numbered slot of the bindings
        // array.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout activitySilkwormRoomDetail;
    private final android.widget.LinearLayout contentLayout;
    /**
     * Child binding for the temperature include; invalidateAll, hasPendingBindings and
     * executeBindings all forward to it, so its state counts as part of this binding's state.
     */
    private final tc.sericulture.base.databinding.IncludeSilkwormRoomDetailTemperatureBinding temperatureLayout;
    private final tc.sericulture.base.databinding.IncludeSilkwormRoomDetailHumidityBinding humidityLayout;
    private final android.widget.TextView varietyNameText;
    private final android.widget.TextView periodNameText;
    private final android.widget.TextView taskCountText;
    private final android.widget.TextView emptyText;
    private final android.support.v7.widget.RecyclerView itemsRecycler;
    private final android.support.v7.widget.CardView roomCard;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity mActivity;
    /**
     * Created lazily the first time the back-listener section runs with a non-null activity, then
     * reused and repointed at whichever activity is current.
     */
    private tc.sericulture.base.databinding.ActivitySilkwormRoomDetailBinding.OnClickListenerImpl mBackClickListener;

    public ActivitySilkwormRoomDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the number of observable slots, matching cases 0 to 6 in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 7);
        // The indices used below must match the slot numbers assigned in sIncludes and the layout,
        // or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activitySilkwormRoomDetail = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that was used to locate this view; itemsRecycler's tag is later
        // set to the entries value during a full rebind.
        this.activitySilkwormRoomDetail.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.temperatureLayout = (tc.sericulture.base.databinding.IncludeSilkwormRoomDetailTemperatureBinding) bindings[9];
        // Registers the include's binding as a child of this one, so the two are rebound together.
        setContainedBinding(this.temperatureLayout);
        this.humidityLayout = (tc.sericulture.base.databinding.IncludeSilkwormRoomDetailHumidityBinding) bindings[10];
        setContainedBinding(this.humidityLayout);
        this.varietyNameText = (android.widget.TextView) bindings[3];
        this.varietyNameText.setTag(null);
        this.periodNameText = (android.widget.TextView) bindings[4];
        this.periodNameText.setTag(null);
        this.taskCountText = (android.widget.TextView) bindings[5];
        this.taskCountText.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[6];
        this.emptyText.setTag(null);
        this.itemsRecycler = (android.support.v7.widget.RecyclerView) bindings[7];
        this.itemsRecycler.setTag(null);
        this.roomCard = (android.support.v7.widget.CardView) bindings[8];
        this.roomCard.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before
        // any activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops other pending bits; nothing is lost
                // because 0x100 is part of every section mask in executeBindings.
                mDirtyFlags = 0x100L;
        }
        // The children are also invalidated, because the setters called on them only push values;
        // their own views refresh only when their own flags are dirty.
        temperatureLayout.invalidateAll();
        humidityLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock covers only this binding's flags and is released before the children are
            // queried, so each child uses its own lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (temperatureLayout.hasPendingBindings()) {
            return true;
        }
        if (humidityLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the activity, is accepted; any other id returns false and changes
        // nothing, and a wrong object type for id 1 fails with ClassCastException.
        switch(variableId) {
            case 1 :
                setActivity((tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * The reference is stored before the bit is set, so the rebind reads the new activity. Because
     * 0x80 is in every mask, all observables are reread and their listeners moved to the new
     * activity's fields. Passing null clears the texts and navigation listener, hides roomCard
     * (surveillanceID defaults to 0), shows the recycler and makes emptyText invisible.
     */
    public void setActivity(tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding itself that property 1 changed, separately from the
        // view refresh requested next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityItems((android.databinding.ObservableList<tc.sericulture.task.TaskListItem>) object, fieldId);
            case 1 :
                return onChangeActivityTemperatureDevice((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 2 :
                return onChangeActivityHumidityDevice((android.databinding.ObservableField<tc.base.Device>) object, fieldId);
            case 3 :
                return onChangeActivityHumidityAlert((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeActivityRoom((android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomListItem>) object, fieldId);
            case 5 :
                return onChangeActivityData((android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomPeriodData>) object, fieldId);
            case 6 :
                return onChangeActivityTemperatureAlert((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; returning true makes the library schedule a rebind. That bit
     * matches mask 0x181 only, so an item change refreshes just the count hint, the two
     * visibilities and the adapter.
     */
    private boolean onChangeActivityItems(android.databinding.ObservableList<tc.sericulture.task.TaskListItem> ActivityItems, int fieldId) {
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
    /**
     * Bit 0x2 matches only mask 0x182, so a new temperature device reaches the temperature include
     * and nothing else.
     */
    private boolean onChangeActivityTemperatureDevice(android.databinding.ObservableField<tc.base.Device> ActivityTemperatureDevice, int fieldId) {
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
    private boolean onChangeActivityHumidityDevice(android.databinding.ObservableField<tc.base.Device> ActivityHumidityDevice, int fieldId) {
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
    /**
     * Bit 0x8 matches only mask 0x188, refreshing just the humidity alert on the humidity include.
     */
    private boolean onChangeActivityHumidityAlert(android.databinding.ObservableField<java.lang.CharSequence> ActivityHumidityAlert, int fieldId) {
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
    /**
     * Bit 0x10 matches only mask 0x190, so a room change recomputes only roomCard's visibility.
     */
    private boolean onChangeActivityRoom(android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomListItem> ActivityRoom, int fieldId) {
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
     * Bit 0x20 matches only mask 0x1a0, refreshing the variety and period name texts together.
     */
    private boolean onChangeActivityData(android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomPeriodData> ActivityData, int fieldId) {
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
    private boolean onChangeActivityTemperatureAlert(android.databinding.ObservableField<java.lang.CharSequence> ActivityTemperatureAlert, int fieldId) {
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
        // The snapshot and reset happen under the same lock as the writes in the change handlers,
        // so a change arriving mid-pass sets a fresh bit for the next pass and is not cleared
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityTaskCountHint = null;
        android.view.View.OnClickListener activityBackClickListener = null;
        java.lang.Object activityEntries = null;
        android.databinding.ObservableList<tc.sericulture.task.TaskListItem> activityItems = null;
        java.lang.CharSequence activityDataVarietyName = null;
        java.lang.Class<tc.sericulture.base.databinding.ItemSilkwormTaskListBinding> activityBindingClass = null;
        int activityItemsSizeInt0 = 0;
        boolean activityItemsEmpty = false;
        tc.base.Device activityTemperatureDeviceGet = null;
        android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomListItem> activityRoom = null;
        boolean activityRoomSurveillanceID0 = false;
        tc.sericulture.silkworm.SilkwormRoomListItem activityRoomGet = null;
        int activityRoomGetSurveillanceID = 0;
        int activityRoomSurveillanceIDInt0VISIBLEGONE = 0;
        java.lang.CharSequence activityHumidityAlertGet = null;
        int activityItemsSizeInt0VISIBLEGONE = 0;
        android.databinding.ObservableField<tc.sericulture.silkworm.SilkwormRoomPeriodData> activityData = null;
        android.databinding.ObservableField<tc.base.Device> activityHumidityDevice = null;
        java.lang.CharSequence activityTemperatureAlertGet = null;
        java.lang.CharSequence activityDataPeriodName = null;
        android.databinding.ObservableField<tc.base.Device> activityTemperatureDevice = null;
        android.databinding.ObservableField<java.lang.CharSequence> activityTemperatureAlert = null;
        android.databinding.ObservableField<java.lang.CharSequence> activityHumidityAlert = null;
        int activityItemsEmptyViewVISIBLEViewINVISIBLE = 0;
        tc.sericulture.silkworm.SilkwormRoomPeriodData activityDataGet = null;
        tc.base.Device activityHumidityDeviceGet = null;
        // The activity is read once, so every section in this pass works on the same instance even
        // if setActivity runs concurrently.
        tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity activity = mActivity;

        // 0x1ff covers flags 0 to 8; when none is set, all reads are skipped and only later writes
        // with their own masks can run.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                    if (activity != null) {
                        // read activity.items
                        activityItems = activity.items;
                        // read activity.bindingClass
                        activityBindingClass = activity.bindingClass;
                    }
                    // Called even when the list is null: slot 0 is then unregistered, while a
                    // non-null list gets a listener that reports to onChangeActivityItems.
                    updateRegistration(0, activityItems);


                    // Without a list, size stays 0 and empty stays false. Three items give a hint
                    // formatted with 3, a VISIBLE recycler and an INVISIBLE empty text. An empty
                    // list gives a hint formatted with 0, a GONE recycler and a VISIBLE empty
                    // text.
                    if (activityItems != null) {
                        // read activity.items.size()
                        activityItemsSizeInt0 = activityItems.size();
                        // read activity.items.isEmpty()
                        activityItemsEmpty = activityItems.isEmpty();
                    }

                    if ((dirtyFlags & 0x181L) != 0) {
                        if(activityItemsEmpty) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read @android:string/hint_silkworm_room_task_count
                    activityTaskCountHint = this.taskCountText.getResources().getString(R.string.hint_silkworm_room_task_count, java.lang.Integer.valueOf(activityItemsSizeInt0));
                    // read activity.items.empty ? View.GONE : View.VISIBLE
                    activityItemsSizeInt0VISIBLEGONE = ((activityItemsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read activity.items.empty ? View.VISIBLE : View.INVISIBLE
                    activityItemsEmptyViewVISIBLEViewINVISIBLE = ((activityItemsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null field or a null get() value leaves the device null, and that null is still
            // passed to the temperature include.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (activity != null) {
                        // read activity.temperatureDevice
                        activityTemperatureDevice = activity.temperatureDevice;
                    }
                    updateRegistration(1, activityTemperatureDevice);


                    if (activityTemperatureDevice != null) {
                        // read activity.temperatureDevice.get()
                        activityTemperatureDeviceGet = activityTemperatureDevice.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (activity != null) {
                        // read activity.humidityDevice
                        activityHumidityDevice = activity.humidityDevice;
                    }
                    updateRegistration(2, activityHumidityDevice);


                    if (activityHumidityDevice != null) {
                        // read activity.humidityDevice.get()
                        activityHumidityDeviceGet = activityHumidityDevice.get();
                    }
            }
            // Depends only on the activity reference, so it runs only for bits 0x80 and 0x100.
            // With a null activity the listener stays null and the toolbar's navigation click is
            // cleared.
            if ((dirtyFlags & 0x180L) != 0) {
                    if (activity != null) {
                        // read activity::onBackPressed
                        activityBackClickListener = (((mBackClickListener == null) ? (mBackClickListener = new OnClickListenerImpl()) : mBackClickListener).setValue(activity));
                    }
            }
            // The alert text is forwarded as-is; a missing field yields null for the humidity
            // include.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (activity != null) {
                        // read activity.humidityAlert
                        activityHumidityAlert = activity.humidityAlert;
                    }
                    updateRegistration(3, activityHumidityAlert);


                    if (activityHumidityAlert != null) {
                        // read activity.humidityAlert.get()
                        activityHumidityAlertGet = activityHumidityAlert.get();
                    }
            }
            // Reads the room only to derive roomCard's visibility; no other room value reaches a
            // view here.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (activity != null) {
                        // read activity.room
                        activityRoom = activity.room;
                    }
                    updateRegistration(4, activityRoom);


                    if (activityRoom != null) {
                        // read activity.room.get()
                        activityRoomGet = activityRoom.get();
                    }


                    // A missing room or a null get() leaves surveillanceID at 0, which hides the
                    // card. For example, an id of 5 gives VISIBLE and an id of 0 gives GONE.
                    if(activityRoomGet != null) {
                        // read activity.room.get().surveillanceID
                        activityRoomGetSurveillanceID = activityRoomGet.surveillanceID;
                    }


                    // read activity.room.get().surveillanceID == 0
                    activityRoomSurveillanceID0 = (activityRoomGetSurveillanceID) == (0);

                    if((dirtyFlags & 0x190L) != 0) {
                        if(activityRoomSurveillanceID0) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read activity.room.get().surveillanceID == 0 ? View.GONE : View.VISIBLE
                    activityRoomSurveillanceIDInt0VISIBLEGONE = ((activityRoomSurveillanceID0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Both names come from the same data object; without data both stay null and both text
            // views are cleared.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (activity != null) {
                        // read activity.data
                        activityData = activity.data;
                    }
                    updateRegistration(5, activityData);


                    if (activityData != null) {
                        // read activity.data.get()
                        activityDataGet = activityData.get();
                    }


                    if(activityDataGet != null) {
                        // read activity.data.get().varietyName
                        activityDataVarietyName = activityDataGet.getVarietyName();
                        // read activity.data.get().periodName
                        activityDataPeriodName = activityDataGet.getPeriodName();
                    }
            }
            // Slot 6 is re-registered on each pass through this section, so a new temperatureAlert
            // field replaces the listener on the old one.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (activity != null) {
                        // read activity.temperatureAlert
                        activityTemperatureAlert = activity.temperatureAlert;
                    }
                    updateRegistration(6, activityTemperatureAlert);


                    if (activityTemperatureAlert != null) {
                        // read activity.temperatureAlert.get()
                        activityTemperatureAlertGet = activityTemperatureAlert.get();
                    }
            }
        }
        // The entries value is read from the class, not the activity, so only a full invalidation
        // (0x100) rereads it; setActivity alone does not.
        if ((dirtyFlags & 0x100L) != 0) {
            // read SilkwormRoomDetailActivity.entries
            activityEntries = SilkwormRoomDetailActivity.entries;
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // A null listener here removes any earlier one, which happens when the activity is
            // null.
            this.toolbar.setNavigationOnClickListener(activityBackClickListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The setters only hand values to the child; they appear on screen when
            // executeBindingsOn runs the child at the end of this pass.
            this.temperatureLayout.setTempAlert(activityTemperatureAlertGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.temperatureLayout.setTempDevice(activityTemperatureDeviceGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.humidityLayout.setHumiAlert(activityHumidityAlertGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.humidityLayout.setHumiDevice(activityHumidityDeviceGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The texts are applied through the binding adapter instead of TextView.setText
            // directly.
            TextViewBindingAdapter.setText(this.varietyNameText, activityDataVarietyName);
            TextViewBindingAdapter.setText(this.periodNameText, activityDataPeriodName);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The count is shown as the hint of taskCountText, not as its text.
            this.taskCountText.setHint(activityTaskCountHint);
            this.emptyText.setVisibility(activityItemsEmptyViewVISIBLEViewINVISIBLE);
            this.itemsRecycler.setVisibility(activityItemsSizeInt0VISIBLEGONE);
            // The list and a creator built from the activity's bindingClass are passed together;
            // both are null when no activity is set.
            tc.databinding.BindingViewAdapter.setAdapter(this.itemsRecycler, activityItems, tc.databinding.BindingViewAdapter.creator(activityBindingClass));
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Replaces the null tag set in the constructor with the value read from entries.
            this.itemsRecycler.setTag(activityEntries);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.roomCard.setVisibility(activityRoomSurveillanceIDInt0VISIBLEGONE);
        }
        // The children run after their setters were called in this pass, so they bind the values
        // computed above.
        executeBindingsOn(temperatureLayout);
        executeBindingsOn(humidityLayout);
    }

    public static ActivitySilkwormRoomDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySilkwormRoomDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which looks up the binding for the layout and may attach
        // the view to root when attachToRoot is true.
        return (ActivitySilkwormRoomDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_silkworm_room_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivitySilkwormRoomDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySilkwormRoomDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below also
        // applies to this path.
        return bind(inflater.inflate(R.layout.activity_silkworm_room_detail, null, false), bindingComponent);
    }

    public static ActivitySilkwormRoomDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySilkwormRoomDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag is accepted; any other view,
        // including one with a null tag, throws RuntimeException before a binding is built.
        if (!"layout/activity_silkworm_room_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySilkwormRoomDetailBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity value;
        /**
         * Returning null for a null activity lets the caller pass null as the listener instead of
         * one that has no target.
         */
        public OnClickListenerImpl setValue(tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the clicked view to the activity's onBackPressed(View); the target is
            // whichever activity was set most recently.
            this.value.onBackPressed(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.items
        flag 1 (0x2L): activity.temperatureDevice
        flag 2 (0x4L): activity.humidityDevice
        flag 3 (0x8L): activity.humidityAlert
        flag 4 (0x10L): activity.room
        flag 5 (0x20L): activity.data
        flag 6 (0x40L): activity.temperatureAlert
        flag 7 (0x80L): activity
        flag 8 (0x100L): invalidateAll, SilkwormRoomDetailActivity.entries
        flag 9 (0x200L): activity.items.empty ? View.GONE : View.VISIBLE
        flag 10 (0x400L): activity.items.empty ? View.GONE : View.VISIBLE
        flag 11 (0x800L): activity.items.empty ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): activity.items.empty ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): activity.room.get().surveillanceID == 0 ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): activity.room.get().surveillanceID == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
