/*
 * Defines the report kinds as distinct bit flags, which can be combined into a mask. needReport
 * tests whether a mask includes a given kind. valueOf(int) maps one exact flag back to its
 * constant and falls back to NoReport for anything else. toString shows the title.
 */
package tc.sericulture.task;

import android.support.annotation.NonNull;
import android.util.SparseArray;

public enum TaskReportTypeEnum {
    NoReport(0, "不需要报告"),
    BrushingLarvaTime(1, "收蚁时间"),
    VarietySource(2, "品种来源"),
    BrushingLarvaReport(4, "收蚁记录表"),
    SilkwormInspectReport(16, "蚕种检验记录"),
    SilkwormAssayReport(32, "蚕种化验记录"),
    SilkwormOutputReport(64, "蚕种产量记录"),
    SilkwormTransfer(128, "蚕种转移表"),

    TaskRealTime(512, "任务时间"),
    WorkingHours(1024, "人员工时"),
    LeafInspectReport(4096, "桑叶检验记录"),
    LeafAssayReport(8192, "桑叶化验记录"),
    PestReport(16384, "害虫记录"),
    LeafOutputReport(32768, "桑叶产量记录");

    @NonNull
    private static final SparseArray<TaskReportTypeEnum> reverseMap =
            new SparseArray<>(values().length);

    static {
        // This runs after every constant has been built, so the map holds each flag exactly once.
        for (TaskReportTypeEnum type : values()) {
            reverseMap.put(type.flag, type);
        }
    }

    public final int flag;
    @NonNull
    public final CharSequence title;

    TaskReportTypeEnum(int flag, @NonNull CharSequence title) {
        this.flag = flag;
        this.title = title;
    }

    public boolean needReport(int reportFlag) {
        // For example, the mask 1040 (1024 + 16) is true for WorkingHours and
        // SilkwormInspectReport. NoReport is always false because its flag is 0.
        return flag != 0 && ((reportFlag & flag) == flag);
    }

    @NonNull
    public static TaskReportTypeEnum valueOf(int flag) {
        // Only a single exact flag matches, so a combined mask such as 1040, or an unknown value,
        // gives NoReport.
        TaskReportTypeEnum type = reverseMap.get(flag, NoReport);
        if (type == null) {
            type = NoReport;
        }
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
