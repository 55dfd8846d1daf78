/*
 * Immutable pairing of a batch with a silkworm variety, built by fastjson from BatchID, VarietyID
 * and VarietyName. Its name is its display text, and its identity is the variety ID.
 */
package tc.sericulture.silkworm;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SilkwormBatchVarietyItem {
    @JSONField
    public final int BatchID;
    @JSONField
    public final int VarietyID;
    @JSONField
    public final String VarietyName;

    @JSONCreator
    public SilkwormBatchVarietyItem(@JSONField(name = "BatchID") int BatchID,
                                    @JSONField(name = "VarietyID") int VarietyID,
                                    @JSONField(name = "VarietyName") String VarietyName) {
        this.BatchID = BatchID;
        this.VarietyID = VarietyID;
        // String.valueOf turns a missing name into the text "null", so VarietyName and toString
        // never return null.
        this.VarietyName = String.valueOf(VarietyName);
    }

    @Override
    public String toString() {
        return VarietyName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SilkwormBatchVarietyItem that = (SilkwormBatchVarietyItem) o;

        // Identity ignores BatchID. The same VarietyID listed under two batches counts as one item
        // for equals, hashCode and any set built from them.
        return VarietyID == that.VarietyID;
    }

    @Override
    public int hashCode() {
        return VarietyID;
    }
}
