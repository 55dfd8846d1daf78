/*
 * Holds one material-usage row for a material category: the selected position and the quantity
 * text are bound to the UI. fastjson writes OperationType APPEND, MaterialID, UnitID and Data, and
 * the first three come from the selected entry of the category.
 */
package tc.sericulture.task;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import tc.base.amp.MaterialBase;
import tc.base.amp.MaterialCategoryEnum;
import tc.base.task.TaskOperationType;

public final class MaterialUsageItem {
    @JSONField(name = "OperationType")
    public final int type = TaskOperationType.APPEND.value;

    @JSONField(serialize = false)
    public final MaterialCategoryEnum category;
    @JSONField(serialize = false)
    public final ObservableInt selectedItemPosition = new ObservableInt();
    @JSONField(serialize = false)
    public final ObservableField<CharSequence> text = new ObservableField<>();

    @JSONField(name = "MaterialID")
    public final int getMaterialID() {
        MaterialBase material = getMaterial();
        // When the category has no entries, both the material ID and the unit ID are 0.
        return material == null ? 0 : material.MaterialID;
    }

    @JSONField(name = "UnitID")
    public final int getUnitID() {
        MaterialBase material = getMaterial();
        return material == null ? 0 : material.UnitID;
    }

    @JSONField(name = "Data")
    public final float getData() {
        CharSequence input = text.get();
        // Empty text gives 0. Non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(input) ? 0 : Float.parseFloat(String.valueOf(input));
    }

    public MaterialUsageItem(@NonNull MaterialCategoryEnum category) {
        this.category = category;
        // The quantity starts at 1.
        text.set("1");
    }

    @JSONField(serialize = false)
    @Nullable
    public final MaterialBase getMaterial() {
        List<MaterialBase> entries = category.getEntries();
        if (entries.isEmpty()) {
            return null;
        } else {
            // selectedItemPosition must be a valid index into a non-empty list; only the empty
            // case is handled.
            return entries.get(selectedItemPosition.get());
        }
    }
}
