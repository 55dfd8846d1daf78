/*
 * One entry of a task submission: a typed value whose observable text the UI can bind and edit,
 * serialised by fastjson as DataID, DataType and Data. Each constructor picks the CollectDataItem
 * type, and the typed ones prefill the text with a brushing time, a father/mother variety pair as
 * JSON, or a target room ID. Only the text and the type are carried in a Parcel. Equality and hash
 * follow the type object's own equals and hashCode.
 */
package tc.sericulture.silkworm;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import tc.base.network.Entity;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.task.CollectDataItem;
import tc.sericulture.task.TaskReportTypeEnum;

@SuppressWarnings("unused")
public final class SilkwormTaskSubmitDataItem implements Parcelable {
    public static final Creator<SilkwormTaskSubmitDataItem> CREATOR = new Creator<SilkwormTaskSubmitDataItem>() {
        @Override
        public SilkwormTaskSubmitDataItem createFromParcel(Parcel source) {
            return new SilkwormTaskSubmitDataItem(source);
        }

        @Override
        public SilkwormTaskSubmitDataItem[] newArray(int size) {
            return new SilkwormTaskSubmitDataItem[size];
        }
    };

    /**
     * Every constructor sets 0 and the Parcel does not carry it, so the serialised DataID is
     * always 0.
     */
    @JSONField
    public final int DataID;

    /**
     * Excluded from JSON itself; its content is serialised through getData under the Data key.
     */
    @JSONField(serialize = false)
    public final ObservableField<CharSequence> text;

    @JSONField(serialize = false)
    public final CollectDataItem type;

    /**
     * Reads in the order writeToParcel writes: the text, then the type.
     */
    private SilkwormTaskSubmitDataItem(Parcel in) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.text.set(in.readString());
        this.type = in.readParcelable(CollectDataItem.class.getClassLoader());
    }

    /**
     * Stores arbitrary text under the variety-source type, while the two-variety constructor
     * writes that type's value as JSON.
     */
    @Deprecated
    public SilkwormTaskSubmitDataItem(@NonNull CharSequence text) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.type = new CollectDataItem(TaskReportTypeEnum.VarietySource);
        this.text.set(text);
    }

    public SilkwormTaskSubmitDataItem(@NonNull Date brushingLarvaTime) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.type = new CollectDataItem(TaskReportTypeEnum.BrushingLarvaTime);
        // The time is formatted by UTCDateTimeFormat with the pattern yyyy-MM-dd HH:mm:ss, that is
        // year-month-day followed by 24-hour time.
        this.text.set(UTCDateTimeFormat.format(brushingLarvaTime, "yyyy-MM-dd HH:mm:ss"));
    }

    public SilkwormTaskSubmitDataItem(@NonNull final SilkwormBatchVarietyItem selectedFatherVariety, @NonNull final SilkwormBatchVarietyItem selectedMotherVariety) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.type = new CollectDataItem(TaskReportTypeEnum.VarietySource);
        // Stores JSON with the mother's batch and variety IDs and the father's. Mother batch 3,
        // variety 7 and father batch 4, variety 9 give MotherBatchID 3, MotherVarietyID 7,
        // FatherBatchID 4 and FatherVarietyID 9. The parameters take the father first.
        this.text.set(Entity.with("MotherBatchID", selectedMotherVariety.BatchID).put("MotherVarietyID", selectedMotherVariety.VarietyID).put("FatherBatchID", selectedFatherVariety.BatchID).put("FatherVarietyID", selectedFatherVariety.VarietyID).toJSONString());
    }

    public SilkwormTaskSubmitDataItem(@NonNull final SilkwormTransferRoomItem selectedSilkwormRoom) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.type = new CollectDataItem(TaskReportTypeEnum.SilkwormTransfer);
        // The value is the target room's OrgID as decimal text, so room 15 gives "15".
        this.text.set(Integer.toString(selectedSilkwormRoom.orgID));
    }

    /**
     * The text stays null until the caller or a bound editor fills it; until then getData yields
     * "null".
     */
    public SilkwormTaskSubmitDataItem(@NonNull CollectDataItem type) {
        this.DataID = 0;
        this.text = new ObservableField<>();
        this.type = type;
    }

    /**
     * DataType is serialised from the type's TypeID. KeyID and CodeID below can be read but are
     * excluded from JSON.
     */
    @JSONField(name = "DataType")
    public final int getDataType() {
        return type.TypeID;
    }

    @JSONField(name = "KeyID", serialize = false)
    public final int getKeyID() {
        return this.type.KeyID;
    }

    @JSONField(name = "CodeID", serialize = false)
    public final int getCodeID() {
        return this.type.CodeID;
    }

    /**
     * String.valueOf turns a null text into the string "null" rather than leaving Data out.
     */
    @JSONField(name = "Data")
    public final String getData() {
        final CharSequence data = text.get();
        return String.valueOf(data);
    }

    // Raw android.text.InputType flags for the editor of this item
    @JSONField(serialize = false)
    public final int getInputType() {
        // VarietySource and WorkingHours entries get the flag value 64, and every other type gets
        // 8192.
        if (this.type.TypeID == TaskReportTypeEnum.VarietySource.flag || this.type.TypeID == TaskReportTypeEnum.WorkingHours.flag)
            return 64;
        return 8192;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SilkwormTaskSubmitDataItem that = (SilkwormTaskSubmitDataItem) o;

        // Entries with equal types are equal whatever their text, so a list or set lookup by type
        // does not compare the entered values.
        return type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The text is written through getData, so a null text is restored on the other side as the
        // string "null".
        dest.writeString(getData());
        dest.writeParcelable(this.type, flags);
    }
}
