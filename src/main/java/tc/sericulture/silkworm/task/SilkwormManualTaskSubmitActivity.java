/*
 * Sets up the shared manual-task submit screen for silkworm rooms. onCreate registers which report
 * and task types the screen offers, and newFragment builds the page for a chosen type. The static
 * start method opens the screen for the room held on a clicked view.
 */
package tc.sericulture.silkworm.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.task.TaskReportTypeEnum;
import tc.sericulture.task.TaskTypeEnum;
import tc.sericulture.task.ui.ManualTaskCollectDataFragment;
import tc.sericulture.task.ui.ManualTaskSubmitBaseActivity;
import tc.sericulture.task.ui.ManualTaskWorkHourFragment;

public final class SilkwormManualTaskSubmitActivity extends ManualTaskSubmitBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Types are registered before super.onCreate so the list is complete when the base
        // activity's onCreate runs. The entries come from two enum types, so newFragment receives
        // them as Object.
        supportedTypes.add(TaskReportTypeEnum.SilkwormInspectReport);
        supportedTypes.add(TaskReportTypeEnum.SilkwormAssayReport);
        supportedTypes.add(TaskReportTypeEnum.SilkwormOutputReport);
        supportedTypes.add(TaskReportTypeEnum.WorkingHours);
        supportedTypes.add(TaskTypeEnum.SilkwormTask);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    protected Fragment newFragment(@NonNull Object type) {
        // Matching is by identity, which is exact for enum constants. Any other type, including
        // SilkwormTask, yields null.
        Fragment fragment = null;
        if (type == TaskReportTypeEnum.WorkingHours) {
            fragment = new ManualTaskWorkHourFragment();
        } else if (type == TaskReportTypeEnum.SilkwormInspectReport || type == TaskReportTypeEnum.SilkwormAssayReport || type == TaskReportTypeEnum.SilkwormOutputReport) {
            fragment = ManualTaskCollectDataFragment.newFor((TaskReportTypeEnum) type);
        }
        return fragment;
    }

    @Keep
    public final static void start(@NonNull View view) {
        // The view's tag must hold a SilkwormRoomListItem, or the cast throws ClassCastException.
        // The room is passed to the new activity as a parcelable extra.
        SilkwormRoomListItem room = (SilkwormRoomListItem) view.getTag();
        Context context = view.getContext();
        context.startActivity(new Intent(context, SilkwormManualTaskSubmitActivity.class)
                .putExtra("", room));
    }
}
