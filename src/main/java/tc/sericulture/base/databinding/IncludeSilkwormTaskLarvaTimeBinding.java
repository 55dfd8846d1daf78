/*
 * Shows the activity's start time in two text views, as a year/month/day date and as
 * hours:minutes, and disables both views while the activity's isRequesting flag is set.
 * setActivity, invalidateAll and change events from the observed fields each set bits in
 * mDirtyFlags. executeBindings then takes and clears those bits under the lock and refreshes only
 * the views whose masks match. Registration slot 0 watches startTime and slot 1 watches
 * isRequesting; onFieldChange routes their events by slot. The static inflate and bind methods
 * build the binding from the layout, and bind first checks the root's tag.
 */
package tc.sericulture.base.databinding;

public class IncludeSilkwormTaskLarvaTimeBinding extends android.databinding.ViewDataBinding  {

    /**
     * With neither included layouts nor id-only views passed, mapBindings returns only the three
     * tagged views, at indexes 0 to 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView cardView;
    private final android.widget.TextView dateText;
    private final android.widget.TextView timeText;
    // variables
    private tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity mActivity;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true from the first moment; the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1;

	public IncludeSilkwormTaskLarvaTimeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
		// 2 is the count of observable registration slots, 0 for startTime and 1 for isRequesting,
		// matching the indexes used by updateRegistration and onFieldChange.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.cardView = (android.support.v7.widget.CardView) bindings[0];
		this.cardView.setTag(null);
		this.dateText = (android.widget.TextView) bindings[1];
		this.dateText.setTag(null);
		this.timeText = (android.widget.TextView) bindings[2];
		this.timeText.setTag(null);
		setRootTag(root);
		// Schedules a first pass so the views are filled even before an activity is set.
		invalidateAll();
	}

    @Override
    public void invalidateAll() {
    	synchronized(this) {
			// 0x8 falls inside both masks used by executeBindings: 0x8 & 0xd = 0x8 and 0x8 & 0xe =
			// 0x8, so every view refreshes.
			mDirtyFlags = 0x8L;
		}
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
			return mDirtyFlags != 0;
		}
    }

	@Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false so the caller knows the
        // variable isn't part of this layout, and an object of the wrong type fails the cast.
        switch(variableId) {
            case 1 :
                setActivity((tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity) variable);
                return true;
        }
        return false;
    }

    public void setActivity(tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity activity) {
    	this.mActivity = activity;
    	synchronized(this) {
    		// 0x4 lies in both 0xd and 0xe, so a new activity refreshes the date texts and the
    		// enabled state.
    		mDirtyFlags |= 0x4L;
    	}
    	notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity getActivity() {
		return mActivity;
	}

    /**
     * Only fieldId 0 marks startTime dirty (bit 0x1); other ids return false and request nothing.
     * The isRequesting handler below does the same with bit 0x2.
     */
    private boolean onChangeActivityStartTime(android.databinding.ObservableField<java.util.Date> activityStartTime, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onChangeActivityIsRequesting(android.databinding.ObservableBoolean activityIsRequesting, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeActivityStartTime((android.databinding.ObservableField<java.util.Date>) object, fieldId);
        case 1 :
            return onChangeActivityIsRequesting((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

	@Override
	protected void executeBindings() {
		// Snapshotting and clearing under the lock means a change that arrives during the rest of
		// this method sets fresh bits for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean activityIsRequesting = false;
		boolean androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting = false;
		java.lang.String activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateYyyyMmDdActivityStartTime = null;
		java.lang.String activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateHHMmActivityStartTime = null;
		tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity activity = mActivity;
		android.databinding.ObservableBoolean activityIsRequesting1 = null;
		android.databinding.ObservableField<java.util.Date> activityStartTime = null;
		java.util.Date activityStartTime1 = null;

		// 0xd = startTime 0x1 | activity 0x4 | invalidateAll 0x8. If only isRequesting changed,
		// 0x2 & 0xd = 0 and the dates aren't reformatted.
		if ((dirtyFlags & 0xdL) != 0) {

				// read activity.startTime
				activityStartTime = null;
				if (activity != null) {
					// read activity.startTime
					activityStartTime = activity.startTime;
				}
				// Re-registering slot 0 moves the listener to the current activity's startTime, or
				// drops it when there is no activity.
				updateRegistration(0, activityStartTime);


				if (activityStartTime != null) {
					// read activity.startTime.get()
					activityStartTime1 = activityStartTime.get();
				}


				// read tc.base.utils.UTCDateTimeFormat.format(activity.startTime.get(),"yyyy/MM/dd")
				activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateYyyyMmDdActivityStartTime = tc.base.utils.UTCDateTimeFormat.format(activityStartTime1, "yyyy/MM/dd");
				// read tc.base.utils.UTCDateTimeFormat.format(activity.startTime.get(),"HH:mm")
				activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateHHMmActivityStartTime = tc.base.utils.UTCDateTimeFormat.format(activityStartTime1, "HH:mm");
		}
		// 0xe = isRequesting 0x2 | activity 0x4 | invalidateAll 0x8.
		if ((dirtyFlags & 0xeL) != 0) {

				// read activity.isRequesting
				activityIsRequesting1 = null;
				if (activity != null) {
					// read activity.isRequesting
					activityIsRequesting1 = activity.isRequesting;
				}
				updateRegistration(1, activityIsRequesting1);


				if (activityIsRequesting1 != null) {
					// read activity.isRequesting.get()
					activityIsRequesting = activityIsRequesting1.get();
				}


				// read !activity.isRequesting.get()
				androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting = !activityIsRequesting;
		}
		// batch finished
		if ((dirtyFlags & 0xeL) != 0) {

			this.dateText.setEnabled(androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting);
			this.timeText.setEnabled(androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateYyyyMmDdActivityStartTime);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, activityStartTimeTCBaseUTCDateTimeFormatFormatActivityStartTimeDateHHMmActivityStartTime);
		}
	}

    public static IncludeSilkwormTaskLarvaTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskLarvaTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to root only when attachToRoot is true and returns the
        // binding built for this layout.
        return (IncludeSilkwormTaskLarvaTimeBinding) android.databinding.DataBindingUtil.inflate(inflater, tc.sericulture.base.R.layout.include_silkworm_task_larva_time, root, attachToRoot, bindingComponent);
    }
    public static IncludeSilkwormTaskLarvaTimeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskLarvaTimeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.include_silkworm_task_larva_time, null, false), bindingComponent);
    }
    public static IncludeSilkwormTaskLarvaTimeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskLarvaTimeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException reports the tag it
        // actually has.
        if (!"layout/include_silkworm_task_larva_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSilkwormTaskLarvaTimeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.startTime
        flag 1 (0x2L): activity.isRequesting
        flag 2 (0x4L): activity
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
