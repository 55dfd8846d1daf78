/*
 * Maps task priorities Low, Middle and High to codes 1, 5 and 9 with display labels. Only the code
 * goes through Parcel and JSON, and valueOf(int) resolves it back to a constant.
 */
package tc.base.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONAware;

public enum TaskPriorityEnum implements JSONAware, Parcelable {
    Low(1, "低优先级"),
    Middle(5, "中优先级"),
    High(9, "高优先级"),;

    @NonNull
    public static final Creator<TaskPriorityEnum> CREATOR = new Creator<TaskPriorityEnum>() {
        @Override
        public TaskPriorityEnum createFromParcel(final Parcel in) {
            // Reads the single int written by writeToParcel; an unknown value becomes Middle.
            return valueOf(in.readInt());
        }

        @Override
        public TaskPriorityEnum[] newArray(final int size) {
            return new TaskPriorityEnum[size];
        }
    };

    public final int value;
    @NonNull
    private final CharSequence name;

    TaskPriorityEnum(final int value, @NonNull final CharSequence name) {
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
    public static final TaskPriorityEnum valueOf(final int value) {
        // Scans the three constants; any other code, for example 3, returns Middle instead of
        // null.
        for (final TaskPriorityEnum e : values()) if (e.value == value) return e;
        return Middle;
    }

    /**
     * The label serves display, while toJSONString below emits the bare code, so High serializes
     * as 9.
     */
    @Override
    public final String toString() {
        return String.valueOf(name);
    }

    @Override
    public final String toJSONString() {
        return String.valueOf(value);
    }
}
