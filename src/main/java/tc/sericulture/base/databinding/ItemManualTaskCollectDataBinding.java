/*
 * Keeps a row's editable value in two-way sync with the text field of a ManualTaskCollectDataItem.
 * Dirty bit 0x2 marks a new item, 0x1 a change inside the observed item.text, and 0x4 a full
 * invalidation; executeBindings uses these bits to pick which views to refresh. Binding registers
 * item.text in observable slot 0, so onFieldChange hears its updates, while editTextTextListener
 * sends the user's typing back into that same field. The key and unit labels come from item.type
 * and are refreshed only when the item or the whole binding changes.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.R;

/**
 * Binds one ManualTaskCollectDataItem to a row with the key name, an editable value and the unit.
 * The edited text is written back into item.text.
 */
public class ItemManualTaskCollectDataBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; the four views are found by slot order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.TextView textKey;
    private final android.widget.EditText editTextText;
    private final android.widget.TextView textUnit;
    // variables
    private tc.sericulture.task.ManualTaskCollectDataItem mItem;
    /**
     * Copies the edited text into item.text as a String. If the item is null, the edit is dropped.
     */
    private android.databinding.InverseBindingListener editTextTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current contents as a String.
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextText);
            tc.sericulture.task.ManualTaskCollectDataItem item = mItem;
            if (item != null) {
                // Setting item.text notifies the slot-0 registration, so this edit comes back as
                // dirty bit 0x1 and a rebind.
                item.text.set(callbackArg_0);
            }
        }
    };

    public ItemManualTaskCollectDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 1 observable slot: item.text.
        super(bindingComponent, root, 1);
        // The slots are 0 for the root, 1 for the key text, 2 for the editable value and 3 for the
        // unit text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textKey = (android.widget.TextView) bindings[1];
        this.textKey.setTag(null);
        this.editTextText = (android.widget.EditText) bindings[2];
        this.editTextText.setTag(null);
        this.textUnit = (android.widget.TextView) bindings[3];
        this.textUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: each mask in executeBindings includes it, so every view is
                // refreshed and the text watcher is attached.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the id of the item variable.
        boolean variableSet = true;
        switch (variableId) {
            case 15 :
                setItem((tc.sericulture.task.ManualTaskCollectDataItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.sericulture.task.ManualTaskCollectDataItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 refreshes all three texts and moves the item.text registration to the new item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public tc.sericulture.task.ManualTaskCollectDataItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is item.text; fieldId 0 is the whole-object change an ObservableField reports on
        // set, so any new text marks bit 0x1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        tc.sericulture.task.ManualTaskCollectDataItem item = mItem;
        android.databinding.ObservableField<java.lang.CharSequence> itemText = null;
        java.lang.CharSequence itemTextGet = null;
        java.lang.String itemTypeKeyName = null;
        java.lang.String itemTypeUnitName = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // read item.text
                itemText = item.text;
            }
            // Replaces the observed field: a new item's text is watched, and a null item leaves
            // slot 0 unobserved, so an old item's text stops triggering rebinds.
            updateRegistration(0, itemText);
            if (itemText != null) {
                itemTextGet = itemText.get();
            }
            // A text change alone (bit 0x1) skips this read, since the key and unit do not depend
            // on the text.
            if ((dirtyFlags & 0x6L) != 0 && item != null && item.type != null) {
                // read item.type.KeyName, item.type.UnitName
                itemTypeKeyName = item.type.KeyName;
                itemTypeUnitName = item.type.UnitName;
            }
        }
        // Example: typing "12" raises only 0x1, so 0x1 & 0x6 is 0 and the labels stay; setItem
        // raises 0x2, and 0x2 & 0x6 refreshes them.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textKey, itemTypeKeyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textUnit, itemTypeUnitName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // so writing back the user's own edit does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextText, itemTextGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so the watcher is attached only on a full
            // invalidation, normally the first binding.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextTextListener);
        }
    }

    public static ItemManualTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemManualTaskCollectDataBinding) DataBindingUtil.inflate(inflater, R.layout.item_manual_task_collect_data, root, attachToRoot, bindingComponent);
    }

    public static ItemManualTaskCollectDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskCollectDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_manual_task_collect_data, null, false), bindingComponent);
    }

    public static ItemManualTaskCollectDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManualTaskCollectDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for item_manual_task_collect_data is accepted.
        if (!"layout/item_manual_task_collect_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemManualTaskCollectDataBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.text
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
