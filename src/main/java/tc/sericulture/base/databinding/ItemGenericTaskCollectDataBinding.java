/*
 * Fills a two-text row from a fastjson JSONObject held in the item variable. setItem or
 * setVariable stores the object, raises dirty bit 0x1 and schedules a rebind. executeBindings then
 * reads the object's Name and Data strings and writes them into textName and textData. The
 * JSONObject itself is not observed, so changes made inside it after setItem show only on the next
 * setItem or invalidateAll.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import tc.sericulture.base.R;

/**
 * Binds one submitted data row, a JSONObject, to a row with its "Name" and its "Data".
 */
public class ItemGenericTaskCollectDataBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; the three views are reached by their slot order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.TextView textName;
    private final android.widget.TextView textData;
    // variables
    private JSONObject mItem;

    public ItemGenericTaskCollectDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout, slot 1 the name text and slot 2 the data text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textName = (android.widget.TextView) bindings[1];
        this.textName.setTag(null);
        this.textData = (android.widget.TextView) bindings[2];
        this.textData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; together with 0x1 for item, the mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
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
                // A value of another type fails this cast with a ClassCastException.
                setItem((JSONObject) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(JSONObject Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is raised under the lock so it is not lost between executeBindings reading
            // the flags and clearing them.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding see that the item variable changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public JSONObject getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setItem that arrives during the
            // binding leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JSONObject item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemData = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, both texts are set to null, which clears the row instead of
            // keeping the previous item's values.
            if (item != null) {
                // read item.getString("Name"), item.getString("Data")
                itemName = item.getString("Name");
                itemData = item.getString("Data");
            }
            // Example: {"Name":"Temp","Data":"25"} shows Temp and 25; a missing key reads as null
            // and empties that text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textData, itemData);
        }
    }

    public static ItemGenericTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGenericTaskCollectDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemGenericTaskCollectDataBinding) DataBindingUtil.inflate(inflater, R.layout.item_generic_task_collect_data, root, attachToRoot, bindingComponent);
    }

    public static ItemGenericTaskCollectDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGenericTaskCollectDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The row is inflated with no parent, so it gets no layout params from a list.
        return bind(inflater.inflate(R.layout.item_generic_task_collect_data, null, false), bindingComponent);
    }

    public static ItemGenericTaskCollectDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGenericTaskCollectDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must be tagged for item_generic_task_collect_data, or a RuntimeException names
        // the tag found.
        if (!"layout/item_generic_task_collect_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGenericTaskCollectDataBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
