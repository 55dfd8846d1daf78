/*
 * Maps task drive types to sparse integer codes with display labels. Only the code is sent over
 * JSON and Parcel, and valueOf(int) rebuilds the constant from it.
 */
package tc.base.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONAware;

public enum TaskDriveTypeEnum implements JSONAware, Parcelable {
    EventDriven(0, "事件驱动"),
    TimeDriven(1, "时间驱动"),
    CollectionKeyDriven(3, "采集指标驱动"),
    RuleDriven(7, "规则驱动"),
    StatusDriven(9, "状态驱动"),;

    @NonNull
    public static final Creator<TaskDriveTypeEnum> CREATOR = new Creator<TaskDriveTypeEnum>() {
        @Override
        public TaskDriveTypeEnum createFromParcel(Parcel in) {
            // Only the code was written, so an unknown code from the parcel comes back as
            // TimeDriven.
            return valueOf(in.readInt());
        }

        @Override
        public TaskDriveTypeEnum[] newArray(int size) {
            return new TaskDriveTypeEnum[size];
        }
    };

    public final int value;
    @NonNull
    private final CharSequence name;

    TaskDriveTypeEnum(final int value, @NonNull final CharSequence name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    /**
     * Scans the five constants in order; a code with no match, for example 2, returns TimeDriven
     * rather than null.
     */
    @NonNull
    public static final TaskDriveTypeEnum valueOf(final int value) {
        for (final TaskDriveTypeEnum e : values()) if (e.value == value) return e;
        return TimeDriven;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }

    /**
     * toString gives the label for display, while this gives the bare code, so fastjson writes
     * RuleDriven as 7.
     */
    @Override
    public String toJSONString() {
        return String.valueOf(value);
    }
}
