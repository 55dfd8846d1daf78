/*
 * Immutable batch record that fastjson builds through the annotated constructor from the keys
 * BatchID, BatchNum, YearID, YearName and CreateTime. Its text form is a display label, and its
 * identity rests on BatchID alone.
 */
package tc.sericulture.silkworm;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SilkwormBatchItem {
    @JSONField
    public final int BatchID;
    @JSONField
    public final int BatchNum;
    @JSONField
    public final int YearID;
    @JSONField
    public final String YearName;
    @JSONField
    public final String CreateTime;

    @JSONCreator
    public SilkwormBatchItem(@JSONField(name = "BatchID") int BatchID,
                             @JSONField(name = "BatchNum") int BatchNum,
                             @JSONField(name = "YearID") int YearID,
                             @JSONField(name = "YearName") String YearName,
                             @JSONField(name = "CreateTime") String CreateTime) {
        this.BatchID = BatchID;
        this.BatchNum = BatchNum;
        this.YearID = YearID;
        this.YearName = YearName;
        this.CreateTime = CreateTime;
    }

    @Override
    public String toString() {
        // Joins the year name, the character 第, the batch number and 批, so YearName "A" with
        // BatchNum 3 gives "A第3批". A null YearName prints as "null".
        return YearName + "第" + BatchNum + "批";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SilkwormBatchItem that = (SilkwormBatchItem) o;

        // Only BatchID is compared, and hashCode returns the same ID. Two items with one ID but
        // different numbers or years are therefore equal and share a slot in sets and maps.
        return BatchID == that.BatchID;
    }

    @Override
    public int hashCode() {
        return BatchID;
    }
}
