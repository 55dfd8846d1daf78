package tc.sericulture.task;

import android.support.annotation.NonNull;

/**
 * Task types as the server numbers them. The mulberry lists ask for MulberryTask, whose family also
 * holds the other mulberry types; silkworm rooms use SilkwormTask.
 */
public enum TaskTypeEnum {
    FarmTask(1, "农事任务"),
    MulberryTask(2, "普通任务"),
    FertilizingTask(3, "施肥任务"),
    PesticidesTask(4, "施药任务"),
    PestCountTask(5, "虫情监测任务"),
    MulberryInspectionTask(6, "桑叶检查任务"),
    MulberryAssayTask(7, "桑叶化验任务"),
    MulberryOutputTask(8, "桑叶产量任务"),
    SilkwormTask(9, "养蚕任务"),;

    public final int value;
    @NonNull
    public final CharSequence name;

    TaskTypeEnum(final int value, @NonNull final CharSequence name) {
        this.value = value;
        this.name = name;
    }

    @NonNull
    public static TaskTypeEnum valueOf(final int value) {
        for (final TaskTypeEnum e : values()) if (e.value == value) return e;
        // Fallback for any unmatched code, e.g. 0 gives FarmTask.
        return FarmTask;
    }

    @Override
    public final String toString() {
        return String.valueOf(name);
    }
}
