/*
 * Binds one ManualTaskWorkHourItem to a row with a user spinner, a date label, a text field and a
 * unit label. It also writes spinner and text edits back into the item. Changes arrive through
 * setItem or, via onFieldChange, from the item's observable fields; each sets a bit in
 * mDirtyFlags. requestRebind later runs executeBindings, which takes and clears those bits under
 * the object's lock and refreshes only the views they touch. The two InverseBindingListener fields
 * carry data the other way, from the spinner and EditText into item.selectedUser and item.text.
 * Instances come from the static inflate and bind methods.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;

public class ItemManualTaskWorkHourBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so mapBindings finds every view by its binding tag alone and no included
     * layouts are expanded.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.Spinner spinnerUser;
    private final android.widget.TextView textDate;
    private final android.widget.EditText editTextText;
    private final android.widget.TextView textUnit;
    // variables
    private tc.sericulture.task.ManualTaskWorkHourItem mItem;
    // listeners
    private OnClickListenerImpl mItemWillPickDateOnClickListener;
    /**
     * Runs when the spinner selection changes and stores the new position in item.selectedUser. It
     * does nothing when the item or that field is null. It is attached to the spinner only in an
     * executeBindings pass that has flag 0x20 set.
     */
    private android.databinding.InverseBindingListener spinnerSelectedItemPositionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.selectedUser
            //         is item.selectedUser.set((int) callbackArg_0)
            int callbackArg_0 = spinnerUser.getSelectedItemPosition();
            // localize variables for thread safety
            // item
            tc.sericulture.task.ManualTaskWorkHourItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.selectedUser
            android.databinding.ObservableInt itemSelectedUser = null;
            // item.selectedUser != null
            boolean itemSelectedUserJavaLangObjectNull = false;
            // item
            itemJavaLangObjectNull = (item) != (null);



            // mItem was copied into a local first, so a concurrent setItem cannot swap the item
            // between this null check and the write.
            if (itemJavaLangObjectNull) {


                itemSelectedUser = item.selectedUser;

                itemSelectedUserJavaLangObjectNull = (itemSelectedUser) != (null);
                if (itemSelectedUserJavaLangObjectNull) {




                    // Setting the ObservableInt notifies its listeners, so
                    // onChangeItemSelectedUser sets 0x2 and the next pass sets the spinner to this
                    // same position.
                    itemSelectedUser.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs on each text change in the EditText and copies the current string into item.text,
     * skipping a null item or a null text field.
     */
    private android.databinding.InverseBindingListener editTextTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.text
            //         is item.text.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextText);
            // localize variables for thread safety
            // item
            tc.sericulture.task.ManualTaskWorkHourItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.text
            android.databinding.ObservableField<java.lang.CharSequence> itemText = null;
            // item.text != null
            boolean itemTextJavaLangObjectNull = false;
            // item
            itemJavaLangObjectNull = (item) != (null);



            if (itemJavaLangObjectNull) {


                itemText = item.text;

                itemTextJavaLangObjectNull = (itemText) != (null);
                if (itemTextJavaLangObjectNull) {




                    // The write sets flag 0x4 through onChangeItemText, so the next pass hands the
                    // same text back to the EditText.
                    itemText.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };

    public ItemManualTaskWorkHourBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the number of observable slots this binding can watch (local ids 0 to 3 used by
        // updateRegistration), and 5 is the number of tagged views, stored in bindings at indexes
        // 0 to 4.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // The layout tags only served to locate the views; clearing them frees each view's tag,
        // and setRootTag then links the root to this binding.
        this.layoutRoot.setTag(null);
        this.spinnerUser = (android.widget.Spinner) bindings[1];
        this.spinnerUser.setTag(null);
        this.textDate = (android.widget.TextView) bindings[2];
        this.textDate.setTag(null);
        this.editTextText = (android.widget.EditText) bindings[3];
        this.editTextText.setTag(null);
        this.textUnit = (android.widget.TextView) bindings[4];
        this.textUnit.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view is filled before it is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x20 alone. Every mask tested in
                // executeBindings contains 0x20, so the next pass refreshes every view and also
                // installs both inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including one set by a field change since the last pass, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 (the item) is accepted; any other id leaves the binding unchanged
        // and returns false.
        switch (variableId) {
            case 15 :
                setItem((tc.sericulture.task.ManualTaskWorkHourItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.sericulture.task.ManualTaskWorkHourItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31, 0x32, 0x34 and 0x30 but not 0x28 or 0x20. A new item
            // therefore re-reads date, selected user, text, type and click listener, but leaves
            // the spinner entries and the inverse listeners as they were.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 15 changed before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public tc.sericulture.task.ManualTaskWorkHourItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 date, 1 selectedUser, 2 text, 3
        // users. Each case casts the object to that slot's type.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeItemSelectedUser((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemText((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeItemUsers((android.databinding.ObservableList<tc.base.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDate(android.databinding.ObservableField<java.util.Date> ItemDate, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole observable changed; any other id returns false and marks
            // nothing dirty.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemSelectedUser(android.databinding.ObservableInt ItemSelectedUser, int fieldId) {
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
    private boolean onChangeItemText(android.databinding.ObservableField<java.lang.CharSequence> ItemText, int fieldId) {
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
    private boolean onChangeItemUsers(android.databinding.ObservableList<tc.base.User> ItemUsers, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemSelectedUserInt0 = 0;
        java.lang.CharSequence itemTextGetCharSequence0 = null;
        // localize variables for thread safety
        // item
        tc.sericulture.task.ManualTaskWorkHourItem item = mItem;
        // item.date.get()
        java.util.Date itemDateGet = null;
        java.lang.String itemTypeUnitNameJavaLangString0 = null;
        java.lang.String textDateFormatItemDateGet = null;
        // item.type
        tc.sericulture.task.CollectDataItem itemType = null;
        // item.date
        android.databinding.ObservableField<java.util.Date> itemDate = null;
        // item.selectedUser
        android.databinding.ObservableInt itemSelectedUser = null;
        // item.text
        android.databinding.ObservableField<java.lang.CharSequence> itemText = null;
        // item::willPickDate
        android.view.View.OnClickListener itemWillPickDateOnClickListener = null;

        // 0x37 is the union of the masks below, so a pass with only 0x8 (users) reads nothing from
        // the item.
        if ((dirtyFlags & 0x37L) != 0) {
            // Example: after setItem the flags are 0x10, and 0x10 & 0x31 is non-zero. The date
            // field is therefore read again from the new item and moved into slot 0.
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.date
                    itemDate = item.date;
                }
                // Re-registering slot 0 makes changes to the current item's date reach
                // onFieldChange. A null field clears the slot, so a replaced item's date stops
                // causing rebinds.
                updateRegistration(0, itemDate);

                if (itemDate != null) {
                    // read item.date.get()
                    itemDateGet = itemDate.get();
                }
                // read tc.base.utils.UTCDateTimeFormat.format(item.date.get(), "yy年MM月工时")
                textDateFormatItemDateGet = tc.base.utils.UTCDateTimeFormat.format(itemDateGet, "yy年MM月工时");
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (item != null) {
                    // read item.selectedUser
                    itemSelectedUser = item.selectedUser;
                }
                updateRegistration(1, itemSelectedUser);

                if (itemSelectedUser != null) {
                    // read item.selectedUser.get()
                    itemSelectedUserInt0 = itemSelectedUser.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
                updateRegistration(2, itemText);

                if (itemText != null) {
                    // read item.text.get()
                    itemTextGetCharSequence0 = itemText.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (item != null) {
                    // read item.type
                    itemType = item.type;
                    // One click listener object is created lazily and reused. setValue points it
                    // at the current item and returns null for a null item, so textDate then gets
                    // no listener.
                    if ((mItemWillPickDateOnClickListener == null)) {
                        mItemWillPickDateOnClickListener = new OnClickListenerImpl();
                    }
                    itemWillPickDateOnClickListener = mItemWillPickDateOnClickListener.setValue(item);
                }
                if (itemType != null) {
                    // read item.type.UnitName
                    itemTypeUnitNameJavaLangString0 = itemType.UnitName;
                }
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Entries come from the static ManualTaskWorkHourItem.users, not from the bound item
            // instance. They are applied only on 0x8 or 0x20.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerUser, (tc.databinding.BindingViewAdapter.toObservableList(tc.sericulture.task.ManualTaskWorkHourItem.users)));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Runs after the entries are set in the same pass, so the position indexes the current
            // list.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerUser, itemSelectedUserInt0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Both inverse listeners are installed only in a pass carrying 0x20, which happens
            // after invalidateAll.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerUser, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerSelectedItemPositionListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextTextListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Click listener and unit label both depend on item and type, so they share the 0x30
            // mask.
            this.textDate.setOnClickListener(itemWillPickDateOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textUnit, itemTypeUnitNameJavaLangString0);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, textDateFormatItemDateGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // TextViewBindingAdapter.setText leaves the EditText alone when the content is
            // unchanged, so echoing an edit back from item.text does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextText, itemTextGetCharSequence0);
        }
    }

    public static ItemManualTaskWorkHourBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskWorkHourBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemManualTaskWorkHourBinding) DataBindingUtil.inflate(inflater, R.layout.item_manual_task_work_hour, root, attachToRoot, bindingComponent);
    }

    public static ItemManualTaskWorkHourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskWorkHourBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the detached root.
        return bind(inflater.inflate(R.layout.item_manual_task_work_hour, null, false), bindingComponent);
    }

    public static ItemManualTaskWorkHourBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskWorkHourBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws a
        // RuntimeException.
        if (!"layout/item_manual_task_work_hour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemManualTaskWorkHourBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.task.ManualTaskWorkHourItem value;
        /**
         * Returns null for a null item so the caller clears the click listener instead of
         * installing one with no target.
         */
        public OnClickListenerImpl setValue(tc.sericulture.task.ManualTaskWorkHourItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the item's willPickDate.
            this.value.willPickDate(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.date
        flag 1 (0x2L): item.selectedUser
        flag 2 (0x4L): item.text
        flag 3 (0x8L): item.users
        flag 4 (0x10L): item
        flag 5 (0x20L): null
    flag mapping end*/
}
