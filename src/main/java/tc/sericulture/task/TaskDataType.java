/*
 * Lists the kinds of task data, each with a display title. valueOf(int) looks values up by
 * ordinal, so the declaration order is part of the encoding. For example, DEFAULT is 0, and
 * ManualTaskData sends that number, so reordering the constants changes what is sent and read.
 */
package tc.sericulture.task;

import android.support.annotation.NonNull;

public enum TaskDataType {
    /**
     * 任务详情
     */
    DEFAULT("物料单"),
    /**
     * 一般物资数据类型
     */
    OTHER("其它物料单"),
    /**
     * 肥料数据类型
     */
    FERTILIZER("肥料单"),
    /**
     * 农药数据类型
     */
    PESTICIDE("农药单"),
    /**
     * 采集点数据类型
     */
    COLLECT("采集点"),
    /**
     * 巡园点数据类型
     */
    PATROL("巡园点"),
    /**
     * 虫情采集
     */
    PESTS("虫情数据"),
    /**
     * 桑叶检查
     */
    MULBERRY("桑叶检查单"),
    /**
     * 蚕种检查
     */
    SILKWORM("蚕种检查单");

    @NonNull
    public final CharSequence title;

    TaskDataType(@NonNull CharSequence title) {
        this.title = title;
    }

    @NonNull
    public static TaskDataType valueOf(int ordinal) {
        // Any ordinal outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
