/*
 * Binds one row layout to a MaterialUsageItem in both directions; the row holds a spinner, an edit
 * text and a hint text view. Setting the item, or a change to either of its two observables, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and
 * pushes only the affected values into the views. In the other direction, two
 * InverseBindingListeners installed on a full binding copy the spinner position and the typed text
 * back into the item's observables. The static inflate and bind factories build instances, and
 * bind accepts only a view carrying this layout's tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import tc.base.amp.MaterialBase;
import tc.base.amp.MaterialCategoryEnum;
import tc.databinding.BindingViewAdapter;
import tc.sericulture.base.R;
import tc.sericulture.task.MaterialUsageItem;

public class ItemMulberryTaskUsageSubmitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    /**
     * Read afresh by both inverse listeners and by executeBindings, so it may be null at any of
     * those points, and every use checks for that.
     */
    private MaterialUsageItem mItem;
    private InverseBindingListener selectedItemPositionListener;
    private InverseBindingListener textListener;
    /**
     * Read and written only inside synchronized(this); any nonzero value means a rebind is still
     * pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;
    private final Spinner mSpinner;
    private final EditText mEditText;
    private final TextView mHintView;
    
    static 
    {
        // No included layouts and no views with plain ids, so mapBindings locates all four views
        // through their binding tags alone.
        includedLayouts = null;
        viewsWithIds = null;
    }
    
    public ItemMulberryTaskUsageSubmitBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves local observable slots 0 and 1, which executeBindings and onFieldChange
        // use for item.text and item.selectedItemPosition.
        super(bindingComponent, root, 2);
        this.selectedItemPositionListener = new InverseBindingListener() {
            public void onChange() {
                // Spinner selection flows back into the item; nothing is written when no item is
                // bound or its selectedItemPosition is null.
                final int callbackArg_0 = ItemMulberryTaskUsageSubmitBinding.this.mSpinner.getSelectedItemPosition();
                final MaterialUsageItem item = ItemMulberryTaskUsageSubmitBinding.this.mItem;
                if (item != null) {
                    final ObservableInt selectedItemPosition = item.selectedItemPosition;
                    if (selectedItemPosition != null) {
                        selectedItemPosition.set(callbackArg_0);
                    }
                }
            }
        };
        this.textListener = new InverseBindingListener() {
            public void onChange() {
                // Typed text flows back into item.text; as with the spinner, a missing item or
                // field means the edit is simply not stored.
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ItemMulberryTaskUsageSubmitBinding.this.mEditText);
                final MaterialUsageItem item = ItemMulberryTaskUsageSubmitBinding.this.mItem;
                if (item != null) {
                    final ObservableField<CharSequence> text = item.text;
                    if (text != null) {
                        text.set((CharSequence)callbackArg_0);
                    }
                }
            }
        };
        // Starts with every bit set; invalidateAll below then sets it to 8.
        this.mDirtyFlags = -1L;
        // Four views are expected, in order root, spinner, edit text, hint; clearing their tags
        // stops them being mapped a second time.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.mRootLayout = (LinearLayout)mapBindings[0];
        this.mRootLayout.setTag(null);
        this.mSpinner = (Spinner)mapBindings[1];
        this.mSpinner.setTag(null);
        this.mEditText = (EditText)mapBindings[2];
        this.mEditText.setTag(null);
        this.mHintView = (TextView)mapBindings[3];
        this.mHintView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask that executeBindings tests, so a full invalidation
            // refreshes all views and also installs the listeners.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Only variable id 15 is recognised and routed to setItem; any other id returns false so the
     * caller knows the variable was not taken.
     */
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 15: {
                this.setItem((MaterialUsageItem)variable);
                return true;
            }
        }
    }
    
    /**
     * 0x4 matches masks 0xC, 0xD and 0xE in executeBindings, so swapping items refreshes entries,
     * hint, selection and text, but does not reattach listeners.
     */
    public void setItem(final MaterialUsageItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    public MaterialUsageItem getItem() {
        return this.mItem;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for text, 1 for
        // selection.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeItemText((ObservableField)object, fieldId);
            }
            case 1: {
                return this.onChangeItemSelectedItemPosition((ObservableInt)object, fieldId);
            }
        }
    }
    
    private boolean onChangeItemText(final ObservableField<CharSequence> observableField, final int fieldId) {
        // fieldId 0 means the whole observable changed; any other id is reported as unhandled and
        // leaves the flags alone.
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }
    
    private boolean onChangeItemSelectedItemPosition(final ObservableInt observableInt, final int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives while views are
            // being updated sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Flag bits: 0x1 item.text, 0x2 item.selectedItemPosition, 0x4 item, 0x8 initial binding
        int selectedPosition = 0;
        MaterialBase material = null;
        MaterialUsageItem item = this.mItem;
        MaterialCategoryEnum materialCategoryEnum = null;
        List<MaterialBase> entries = null;
        ObservableField<CharSequence> text = null;
        String materialUnitName = null;
        ObservableInt selectedItemPosition = null;
        CharSequence textValue = null;
        // Example: a text change alone gives dirtyFlags 0x1; 0x1 & 0xC and 0x1 & 0xE are both 0,
        // so only the 0xD branches run, re-reading item.text and calling setText.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            if ((dirtyFlags & 0xCL) != 0x0L) {
                if (item != null) {
                    material = item.getMaterial();
                    materialCategoryEnum = item.category;
                }
                if (material != null) {
                    materialUnitName = material.UnitName;
                }
                if (materialCategoryEnum != null) {
                    entries = materialCategoryEnum.getEntries();
                }
            }
            if ((dirtyFlags & 0xDL) != 0x0L) {
                if (item != null) {
                    text = item.text;
                }
                // Registering the current observable, or null, replaces whatever held slot 0, so a
                // previous item's text no longer marks this binding dirty.
                this.updateRegistration(0, text);
                if (text != null) {
                    textValue = text.get();
                }
            }
            if ((dirtyFlags & 0xEL) != 0x0L) {
                if (item != null) {
                    selectedItemPosition = item.selectedItemPosition;
                }
                this.updateRegistration(1, selectedItemPosition);
                if (selectedItemPosition != null) {
                    selectedPosition = selectedItemPosition.get();
                }
            }
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            // Entries come from the item's category and stay null when there is no item or
            // category; the hint likewise falls back to null without a material.
            AbsSpinnerBindingAdapter.setEntries(this.mSpinner, BindingViewAdapter.toObservableList(entries));
            this.mHintView.setHint(materialUnitName);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            // selectedPosition stays 0 when there is no item or no selection observable.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mSpinner, selectedPosition);
        }
        // Listeners are attached only on a full invalidation; they look up mItem when they fire,
        // so a new item needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mSpinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, this.selectedItemPositionListener);
            TextViewBindingAdapter.setTextWatcher(this.mEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.textListener);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.mEditText, textValue);
        }
    }
    
    public static ItemMulberryTaskUsageSubmitBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryTaskUsageSubmitBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil chooses the binding class from the layout resource, hence the cast.
        return (ItemMulberryTaskUsageSubmitBinding)DataBindingUtil.inflate(layoutInflater, R.layout.item_mulberry_task_usage_submit, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    public static ItemMulberryTaskUsageSubmitBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryTaskUsageSubmitBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.item_mulberry_task_usage_submit, null, false), dataBindingComponent);
    }
    
    public static ItemMulberryTaskUsageSubmitBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ItemMulberryTaskUsageSubmitBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The root view must carry this layout's tag; any other tag, null included, throws.
        if ("layout/item_mulberry_task_usage_submit_0".equals(view.getTag())) {
            return new ItemMulberryTaskUsageSubmitBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
