/*
 * Lists task execution states with integer codes and titles, looked up by code through a
 * SparseArray filled once in the static block.
 */
package tc.base.task;

import android.support.annotation.NonNull;
import android.util.SparseArray;

public enum TaskExecState {
    NotActivated(-1, "未启用"),
    Unread(0, "未读"),
    Confirmed(2, "已确认"),
    Approving(4, "已提交"),
    Finished(6, "已完成"),
    Reject(7, "已驳回"),
    Ignore(9, "已忽略"),;

    @NonNull
    private static final SparseArray<TaskExecState> map = new SparseArray<>(values().length);

    static {
        // Enum constants are constructed before this block runs, so values() is complete here.
        for (final TaskExecState state : values()) map.put(state.value, state);
    }

    public final int value;
    @NonNull
    public final CharSequence title;

    TaskExecState(final int value, @NonNull final CharSequence title) {
        this.value = value;
        this.title = title;
    }

    @NonNull
    public static final TaskExecState valueOf(final int value) {
        final TaskExecState state = map.get(value);
        // A code absent from the table, for example 3, falls back to NotActivated.
        return null == state ? NotActivated : state;
    }

    @Override
    public String toString() {
        // Returns the code rather than the title, for example "6" for Finished.
        return String.valueOf(value);
    }
}
