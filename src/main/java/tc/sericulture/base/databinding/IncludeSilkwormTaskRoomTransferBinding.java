/*
 * Binds a card with two spinners to the submit activity, in both directions. The spinner field
 * lists the static entries and selects selectedHouseIndex. roomSpinner lists activity.rooms,
 * selects selectedRoomIndex and is clickable only while no request runs. executeBindings pushes
 * lists and positions into the spinners. When the user picks an item, the inverse listeners write
 * the position back into the matching ObservableInt, and the item listeners forward the event to
 * the activity's handlers. Each observed source owns one dirty bit, set by setActivity,
 * invalidateAll or onFieldChange. executeBindings takes and clears the bits, then updates only the
 * views whose masks match. Five registration slots watch rooms, entries, the two indexes and
 * isRequesting.
 */
package tc.sericulture.base.databinding;

public class IncludeSilkwormTaskRoomTransferBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView cardView;
    /**
     * Public, so callers reach this spinner directly; cardView and roomSpinner stay private.
     */
    public final android.widget.Spinner spinner;
    private final android.widget.Spinner roomSpinner;
    // variables
    private tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity mActivity;
    // listeners
    private tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl mHouseSelectListener;
    private tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl1 mRoomSelectListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener roomSelect = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.selectedRoomIndex
            int androidWidgetSpinnerSelectedValue = IncludeSilkwormTaskRoomTransferBinding.this.roomSpinner.getSelectedItemPosition();
            // activity.selectedRoomIndex
            android.databinding.ObservableInt activityRoomIndex = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity activity = mActivity;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityRoomIndex = activity.selectedRoomIndex;
                // The flag is reused to mean the index field is present too, so the write below
                // happens only when both the activity and its field exist.
                activityJavaLangObjectNull = (activityRoomIndex) != (null);
            }
            if (activityJavaLangObjectNull) {



                // Setting the index fires slot 2, setting bit 0x4, so the next pass pushes this
                // same position back into roomSpinner.
                activityRoomIndex.set(androidWidgetSpinnerSelectedValue);
            }
        }
    }
;
    /**
     * Same as roomSelect, but for the spinner field and activity.selectedHouseIndex, which fires
     * slot 3 and bit 0x8.
     */
    private android.databinding.InverseBindingListener txtHouseSelectedValueAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.selectedHouseIndex
            int androidWidgetSpinnerSelectedValue = IncludeSilkwormTaskRoomTransferBinding.this.spinner.getSelectedItemPosition();
            // activity.selectedHouseIndex
            android.databinding.ObservableInt activityHouseIndex = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity activity = mActivity;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityHouseIndex = activity.selectedHouseIndex;
                activityJavaLangObjectNull = (activityHouseIndex) != (null);
            }
            if (activityJavaLangObjectNull) {



                activityHouseIndex.set(androidWidgetSpinnerSelectedValue);
            }
        }
    }
;

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1;

	public IncludeSilkwormTaskRoomTransferBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
		// 5 slots: rooms 0, entries 1, selectedRoomIndex 2, selectedHouseIndex 3, isRequesting 4.
		super(bindingComponent, root, 5);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.cardView = (android.support.v7.widget.CardView) bindings[0];
		this.cardView.setTag(null);
		this.spinner = (android.widget.Spinner) bindings[1];
		this.spinner.setTag(null);
		this.roomSpinner = (android.widget.Spinner) bindings[2];
		this.roomSpinner.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

    @Override
    public void invalidateAll() {
    	synchronized(this) {
			// 0x40 is in every mask used below (0x7d, 0x60, 0x61, 0x64, 0x68, 0x70, 0x42), so a
			// full invalidation refreshes all views and listeners.
			mDirtyFlags = 0x40L;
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
    		// 0x20 is in every mask except 0x42, because entries is read from a static field and
    		// does not change with the activity instance.
    		mDirtyFlags |= 0x20L;
    	}
    	notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity getActivity() {
		return mActivity;
	}

    /**
     * Each handler marks its source dirty only for fieldId 0 and returns false otherwise: rooms
     * 0x1, entries 0x2, room index 0x4, house index 0x8, isRequesting 0x10.
     */
    private boolean onChangeActivityRooms(android.databinding.ObservableList<tc.sericulture.silkworm.SilkwormTransferRoomItem> activityRooms, int fieldId) {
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
	private boolean onChangeActivityEntries(android.databinding.ObservableList<tc.base.OrgNode> activityEntries, int fieldId) {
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
	private boolean onChangeActivitySelectedRoomIndex(android.databinding.ObservableInt activitySelectedRoomIndex, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onChangeActivitySelectedHouseIndex(android.databinding.ObservableInt activitySelectedHouseIndex, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x8L;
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
					mDirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the slot indexes passed to updateRegistration in executeBindings, so
        // each cast matches the object registered there.
        switch (localFieldId) {
        case 0 :
            return onChangeActivityRooms((android.databinding.ObservableList<tc.sericulture.silkworm.SilkwormTransferRoomItem>) object, fieldId);
        case 1 :
            return onChangeActivityEntries((android.databinding.ObservableList<tc.base.OrgNode>) object, fieldId);
        case 2 :
            return onChangeActivitySelectedRoomIndex((android.databinding.ObservableInt) object, fieldId);
        case 3 :
            return onChangeActivitySelectedHouseIndex((android.databinding.ObservableInt) object, fieldId);
        case 4 :
            return onChangeActivityIsRequesting((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Snapshot and clear under the lock; changes during this pass set new bits and cause
			// another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting = false;
		android.databinding.ObservableList<tc.sericulture.silkworm.SilkwormTransferRoomItem> activityRooms = null;
		int activitySelectedRoomIndexget = 0;
		tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl mHouseSelectListenerSetValue = null;
		int activitySelectedHouseIndexget = 0;
		android.databinding.ObservableInt activitySelectedRoomIndex = null;
		tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl1 mRoomSelectListenerSetValue = null;
		android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected houseandroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
		android.databinding.ObservableList<tc.base.OrgNode> activityEntries1 = null;
		boolean activityIsRequesting = false;
		android.databinding.ObservableInt activitySelectedHouseIndex = null;
		tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity activity = mActivity;
		android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected roomSpinneragetAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedActivity = null;
		android.databinding.ObservableBoolean activityIsRequesting1 = null;
		java.util.List<tc.base.OrgNode> activityEntriesNew = null;
		java.util.List<tc.sericulture.silkworm.SilkwormTransferRoomItem> activityRoomsNew = null;
		boolean activityJavaLangObjectNull = false;

		// 0x7d covers every bit except entries 0x2, i.e. all work that reads through the activity
		// instance.
		if ((dirtyFlags & 0x7dL) != 0) {

			// The null check is needed only for listener setup, which runs only on activity or
			// invalidateAll bits (0x60).
			if ((dirtyFlags & 0x60L) != 0) {

					// read (activity) != (null)
					activityJavaLangObjectNull = (activity) != (null);
			}
			if ((dirtyFlags & 0x61L) != 0) {

					if (activity != null) {
						// read activity.rooms
						activityRooms = activity.rooms;
					}
				// With no activity this registers null, which drops the listener on the previous
				// rooms list.
				updateRegistration(0, activityRooms);


					// read tc.databinding.BindingViewAdapter.toObservableList(activity.rooms)
					activityRoomsNew = tc.databinding.BindingViewAdapter.toObservableList(activityRooms);
			}
			if ((dirtyFlags & 0x64L) != 0) {

					if (activity != null) {
						// read activity.selectedRoomIndex
						activitySelectedRoomIndex = activity.selectedRoomIndex;
					}
				updateRegistration(2, activitySelectedRoomIndex);


					// Without an activity or index the position stays 0, so roomSpinner is set to
					// its first item.
					if (activitySelectedRoomIndex != null) {
						// read activity.selectedRoomIndex.get()
						activitySelectedRoomIndexget = activitySelectedRoomIndex.get();
					}
			}
			if ((dirtyFlags & 0x60L) != 0) {
					// With no activity both OnItemSelected values stay null, and the spinners get
					// only the inverse listeners.
					if(activityJavaLangObjectNull) {

							// read new FieldSetter_activity_onTransferHouseSelected()
							mHouseSelectListenerSetValue = (mHouseSelectListener == null) ? (mHouseSelectListener = new tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl()) : mHouseSelectListener;
						// activity is non-null here, so setValue returns the shared instance
						// rather than null.
						houseandroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (mHouseSelectListenerSetValue).setValue(activity);

							// read new FieldSetter_activity_onTransferRoomSelected()
							mRoomSelectListenerSetValue = (mRoomSelectListener == null) ? (mRoomSelectListener = new tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.OnItemSelectedImpl1()) : mRoomSelectListener;
						roomSpinneragetAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedActivity = (mRoomSelectListenerSetValue).setValue(activity);
					}
			}
			// 0x68 = house index 0x8 | activity 0x20 | invalidateAll 0x40.
			if ((dirtyFlags & 0x68L) != 0) {

					if (activity != null) {
						// read activity.selectedHouseIndex
						activitySelectedHouseIndex = activity.selectedHouseIndex;
					}
				updateRegistration(3, activitySelectedHouseIndex);


					if (activitySelectedHouseIndex != null) {
						// read activity.selectedHouseIndex.get()
						activitySelectedHouseIndexget = activitySelectedHouseIndex.get();
					}
			}
			// 0x70 = isRequesting 0x10 | activity 0x20 | invalidateAll 0x40.
			if ((dirtyFlags & 0x70L) != 0) {

					if (activity != null) {
						// read activity.isRequesting
						activityIsRequesting1 = activity.isRequesting;
					}
				updateRegistration(4, activityIsRequesting1);


					if (activityIsRequesting1 != null) {
						// read activity.isRequesting.get()
						activityIsRequesting = activityIsRequesting1.get();
					}


					// read !activity.isRequesting.get()
					androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting = !activityIsRequesting;
			}
		}
		// 0x42 = entries 0x2 | invalidateAll 0x40. The static list is re-read only on invalidation
		// or when the list itself reports a change through slot 1.
		if ((dirtyFlags & 0x42L) != 0) {

				// read SilkwormTaskSubmitActivity.entries
				activityEntries1 = tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity.entries;
			updateRegistration(1, activityEntries1);


				// read tc.databinding.BindingViewAdapter.toObservableList(SilkwormTaskSubmitActivity.entries)
				activityEntriesNew = tc.databinding.BindingViewAdapter.toObservableList(activityEntries1);
		}
		// batch finished
		if ((dirtyFlags & 0x70L) != 0) {

			// Only roomSpinner has its clickable state tied to the request flag.
			this.roomSpinner.setClickable(androidDatabindingAdaptersViewBindingAdaptersAdaptersEnabledActivityIsRequesting);
		}
		if ((dirtyFlags & 0x61L) != 0) {

			// The rooms list is set before the selection below, so the position is applied to the
			// new list.
			android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.roomSpinner, activityRoomsNew);
		}
		if ((dirtyFlags & 0x64L) != 0) {

			android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.roomSpinner, activitySelectedRoomIndexget);
		}
		if ((dirtyFlags & 0x60L) != 0) {

			// Both spinners' listeners are replaced only when the activity changes or on
			// invalidateAll (mask 0x60). roomSpinner gets mRoomSelectListener, which forwards to
			// onTransferRoomSelected. spinner gets mHouseSelectListener, which forwards to
			// onTransferHouseSelected.
			android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.roomSpinner, roomSpinneragetAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedActivity, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, roomSelect);
			android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, houseandroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, txtHouseSelectedValueAttrChanged);
		}
		if ((dirtyFlags & 0x42L) != 0) {

			// Entries go in before the house position is set a few lines down, so that position
			// refers to the new list.
			android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinner, activityEntriesNew);
		}
		if ((dirtyFlags & 0x68L) != 0) {

			android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, activitySelectedHouseIndexget);
		}
	}

    public static IncludeSilkwormTaskRoomTransferBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskRoomTransferBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (IncludeSilkwormTaskRoomTransferBinding) android.databinding.DataBindingUtil.inflate(inflater, tc.sericulture.base.R.layout.include_silkworm_task_room_transfer, root, attachToRoot, bindingComponent);
    }
    public static IncludeSilkwormTaskRoomTransferBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskRoomTransferBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.sericulture.base.R.layout.include_silkworm_task_room_transfer, null, false), bindingComponent);
    }
    public static IncludeSilkwormTaskRoomTransferBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSilkwormTaskRoomTransferBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException names the tag found.
        if (!"layout/include_silkworm_task_room_transfer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSilkwormTaskRoomTransferBinding(bindingComponent, view);
    }
	// Listener Stub Implementations
	public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity value;
        /**
         * Returns null for a null activity, so no forwarding listener is installed; otherwise
         * returns itself, and one instance serves each activity in turn.
         */
        public OnItemSelectedImpl setValue(tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView p0,android.view.View p1,int p2,long p3){
            // Forwards all four selection arguments to onTransferHouseSelected on the activity
            // given at the last setValue.
            this.value.onTransferHouseSelected(p0, p1, p2, p3);
        }
    }
	/**
	 * Works like OnItemSelectedImpl, but forwards selections to onTransferRoomSelected and is
	 * attached to roomSpinner.
	 */
	public static class OnItemSelectedImpl1 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity value;
        public OnItemSelectedImpl1 setValue(tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView p0,android.view.View p1,int p2,long p3){
            this.value.onTransferRoomSelected(p0, p1, p2, p3);
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity.rooms
        flag 1 (0x2L): SilkwormTaskSubmitActivity.entries
        flag 2 (0x4L): activity.selectedRoomIndex
        flag 3 (0x8L): activity.selectedHouseIndex
        flag 4 (0x10L): activity.isRequesting
        flag 5 (0x20L): activity
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
