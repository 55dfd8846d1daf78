/*
 * Maps task receiver kinds, from Organization to SilkwormBatch, to codes 0 through 5 with display
 * labels. The code is what goes into a Parcel or JSON, and valueOf(int) turns it back into a
 * constant.
 */
package tc.base.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONAware;

public enum TaskReceiverTypeEnum implements JSONAware, Parcelable {
    Organization(0, "接收者类型为组织"),
    Accept(1, "接收人"),
    Report(2, "汇报人"),
    Copy(3, "抄送人"),
    Silkworm(4, "蚕种ID"),
    SilkwormBatch(5, "蚕种批次"),;

    @NonNull
    public static final Creator<TaskReceiverTypeEnum> CREATOR = new Creator<TaskReceiverTypeEnum>() {
        @Override
        public TaskReceiverTypeEnum createFromParcel(final Parcel in) {
            // Reads the int from writeToParcel; valueOf never returns null, so an unknown value
            // yields Organization.
            return valueOf(in.readInt());
        }

        @Override
        public TaskReceiverTypeEnum[] newArray(final int size) {
            return new TaskReceiverTypeEnum[size];
        }
    };

    public final int value;
    @NonNull
    private final CharSequence name;

    TaskReceiverTypeEnum(final int value, @NonNull final CharSequence name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(value);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @NonNull
    public static TaskReceiverTypeEnum valueOf(final int value) {
        // Scans the constants in order; a code outside 0 to 5, for example 8, returns
        // Organization, the constant for code 0.
        for (final TaskReceiverTypeEnum e : values()) if (e.value == value) return e;
        return Organization;
    }

    @Override
    public final String toString() {
        return String.valueOf(name);
    }

    /**
     * Emits the code, so Copy serializes as 3, while toString gives the label.
     */
    @Override
    public final String toJSONString() {
        return String.valueOf(value);
    }
}
