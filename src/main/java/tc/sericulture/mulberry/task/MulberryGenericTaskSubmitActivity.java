/*
 * Submit screen for generic mulberry tasks, built on the shared submit base activity. It hides the
 * execution note card, offers only three leaf report types, and builds the SubmitTaskExec from the
 * base activity's item and times plus the org extra. The static start method opens this screen for
 * open tasks, and GenericTaskDetailActivity for finished or ignored ones.
 */
package tc.sericulture.mulberry.task;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Arrays;

import tc.base.OrgNode;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.SubmitTaskExec;
import tc.sericulture.task.TaskReportTypeEnum;
import tc.sericulture.task.ui.GenericTaskDetailActivity;
import tc.sericulture.task.ui.GenericTaskSubmitBaseActivity;

public final class MulberryGenericTaskSubmitActivity extends GenericTaskSubmitBaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.execNoteTextCardView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected Iterable<TaskReportTypeEnum> supportedReportTypes() {
        // Only these three leaf reports can be submitted from this screen.
        return Arrays.asList(
                TaskReportTypeEnum.LeafAssayReport,
                TaskReportTypeEnum.LeafInspectReport,
                TaskReportTypeEnum.LeafOutputReport
        );
    }

    @Override
    protected void onAppendSubviews() {
        // Adds nothing beyond the base class's subviews.
        super.onAppendSubviews();
    }

    @NonNull
    @Override
    protected SubmitTaskExec newSubmitTaskExec() {
        // Reads the org that start put under "org". Here item, startTime and endedTime are fields
        // of the base activity.
        final OrgNode org = getIntent().getParcelableExtra("org");
        return new SubmitTaskExec(item, org, startTime, endedTime);
    }

    @Keep
    public static final void start(@NonNull final View view) {
        // The clicked view must carry a GenericTaskListItem as its tag; any other tag fails the
        // cast.
        final GenericTaskListItem tag = (GenericTaskListItem) view.getTag();
        final Context context = view.getContext();
        // Finds the host Activity, either as the context itself or one level down through a
        // ContextWrapper. Any other context makes the click do nothing.
        final Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            final Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                activity = (Activity) base;
            } else {
                return;
            }
        } else {
            return;
        }

        // The org is read from the host's empty-key extra and passed on under "org", where
        // newSubmitTaskExec reads it.
        final OrgNode org = activity.getIntent().getParcelableExtra("");
        // Finished or ignored tasks open the detail screen; all other tasks open this submit
        // screen.
        if (tag.isFinishedOrIgnored()) {
            activity.startActivity(new Intent(activity, GenericTaskDetailActivity.class).putExtra("", tag).putExtra("org", org));
        } else {
            activity.startActivity(new Intent(activity, MulberryGenericTaskSubmitActivity.class).putExtra("", tag).putExtra("org", org));
        }
    }
}
