/*
 * Names task edit operations with integer codes and labels; toString yields the code as text
 * rather than the label, for example "5" for REMOVE.
 */
package tc.base.task;

import android.support.annotation.NonNull;

public enum TaskOperationType {
    NONE(0, "无操作"),
    APPEND(1, "增加"),
    REMOVE(5, "删除"),
    MODIFY(9, "修改"),;

    public final int value;
    @NonNull
    public final CharSequence name;

    TaskOperationType(final int value, @NonNull final CharSequence name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
