/*
 * Manual task entry screen for mulberry plots. It lists the task and report types the user may
 * pick and lets the end date and time be chosen. newFragment then maps each picked type to the
 * fragment that collects its data.
 */
package tc.sericulture.mulberry.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import tc.sericulture.task.TaskReportTypeEnum;
import tc.sericulture.task.TaskTypeEnum;
import tc.sericulture.task.ui.ManualTaskCollectDataFragment;
import tc.sericulture.task.ui.ManualTaskSubmitBaseActivity;
import tc.sericulture.task.ui.ManualTaskWorkHourFragment;

public final class MulberryManualTaskSubmitActivity extends ManualTaskSubmitBaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // These settings are made before super.onCreate, so they are in place for anything the
        // base class does there.
        canPickEndDateTime.set(true);
        supportedTypes.add(TaskTypeEnum.PesticidesTask);
        supportedTypes.add(TaskTypeEnum.FertilizingTask);
        supportedTypes.add(TaskReportTypeEnum.LeafInspectReport);
        supportedTypes.add(TaskReportTypeEnum.LeafAssayReport);
        supportedTypes.add(TaskReportTypeEnum.LeafOutputReport);
        supportedTypes.add(TaskReportTypeEnum.PestReport);
        supportedTypes.add(TaskReportTypeEnum.WorkingHours);
        supportedTypes.add(TaskTypeEnum.MulberryTask);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    protected Fragment newFragment(@NonNull final Object type) {
        // Pesticide and fertilizer tasks get the usage fragment for their category, WorkingHours
        // gets the work hour fragment, and other report types get the generic data fragment.
        // MulberryTask matches none of these and returns null. WorkingHours is itself a
        // TaskReportTypeEnum, so it must be tested before the instanceof branch.
        return type == TaskTypeEnum.PesticidesTask ? MulberryTaskSubmitUsageFragment.newForPesticides() :
                type == TaskTypeEnum.FertilizingTask ? MulberryTaskSubmitUsageFragment.newForFertilizer() :
                        type == TaskReportTypeEnum.WorkingHours ? new ManualTaskWorkHourFragment() :
                                type instanceof TaskReportTypeEnum ? ManualTaskCollectDataFragment.newFor((TaskReportTypeEnum) type) :
                                        null;
    }
}
