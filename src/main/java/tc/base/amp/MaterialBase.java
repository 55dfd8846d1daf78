/*
 * Immutable material record built from fastjson input, carrying its unit, its category and a
 * timestamp that MaterialCategoryEnum uses to keep the newest copy and to expire cached ones; two
 * records are equal when their MaterialID matches.
 */
package tc.base.amp;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class MaterialBase {

    public final int MaterialID;

    @NonNull
    public final String MaterialName;

    public final int UnitID;

    @NonNull
    public final String UnitName;

    @NonNull
    public final MaterialCategoryEnum CategoryID;

    public final long timestamp;

    /**
     * An unknown CategoryID falls back to CATEGORY_ANY through MaterialCategoryEnum.valueOf.
     * Without a timestamp the record is stamped with elapsedRealtime, milliseconds since boot, so
     * a freshly parsed item counts as new.
     */
    @SuppressWarnings("unused")
    @JSONCreator
    protected MaterialBase(@JSONField(name = "MaterialID") int MaterialID,
                           @JSONField(name = "MaterialName") String MaterialName,
                           @JSONField(name = "UnitID") int UnitID,
                           @JSONField(name = "UnitName") String UnitName,
                           @JSONField(name = "CategoryID") int CategoryID,
                           @SuppressWarnings("SpellCheckingInspection") @JSONField(name = "timestamp") @Nullable Long timestamp,
                           @JSONField(name = "CategoryName") @Nullable String CategoryName,
                           @JSONField(name = "MaterialCode") @Nullable String MaterialCode,
                           @JSONField(name = "ParentID") @Nullable Integer ParentID) {
        this.MaterialID = MaterialID;
        this.MaterialName = String.valueOf(MaterialName);
        this.UnitID = UnitID;
        this.UnitName = String.valueOf(UnitName);
        this.CategoryID = MaterialCategoryEnum.valueOf(CategoryID);
        this.timestamp = null != timestamp
                ? timestamp
                : SystemClock.elapsedRealtime();
    }

    /**
     * Comparing by MaterialID lets entries.indexOf in MaterialCategoryEnum.update find the older
     * copy of the same material.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        MaterialBase that = (MaterialBase) o;
        return this.MaterialID == that.MaterialID;
    }

    @Override
    public int hashCode() {
        return this.MaterialID;
    }

    @Override
    public String toString() {
        return MaterialName;
    }
}
