/*
 * Tab that lists unfinished mulberry tasks for the org in the host intent and lets the user create
 * a task, which opens MulberryManualTaskSubmitActivity for that org. When the host is
 * MulberryPlotDetailPagerActivity, it also adds a menu action. That action opens
 * MulberryTaskPagerActivity with both task tabs for the same plot.
 */
package tc.sericulture.mulberry.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.Single;

import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ItemMulberryTaskListBinding;
import tc.sericulture.mulberry.ui.MulberryPlotDetailPagerActivity;
import tc.sericulture.task.TaskTypeEnum;
import tc.sericulture.task.ui.PagedTaskListFragment;

public final class MulberryUnfinishedTaskListFragment extends PagedTaskListFragment {
    /**
     * Set in onActivityCreated, so it is null before then; willCreateTask passes it on.
     */
    private OrgNode org;

    public MulberryUnfinishedTaskListFragment() {
        super(ItemMulberryTaskListBinding.class);
        canCreateTask.set(true);
        emptyText.set("没有未完成的任务");
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        org = getActivity().getIntent().getParcelableExtra("");
        entity
                .put("OrgID", org.orgID)
                .putUserID()
                .put("TaskType", TaskTypeEnum.MulberryTask.value)
        ;
        super.onActivityCreated(savedInstanceState);
        // The menu is shown only inside the plot detail pager. Inside MulberryTaskPagerActivity,
        // which also hosts this fragment, no menu is added.
        setHasOptionsMenu(getActivity() instanceof MulberryPlotDetailPagerActivity);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_mulberry_task_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        if (item.getItemId() == R.id.action_show_more_task) {
            // Forwards the plot under the same empty key that MulberryTaskPagerActivity and its
            // tabs read. The cast selects the Parcelable overload of putExtra.
            startActivity(new Intent(getActivity(), MulberryTaskPagerActivity.class).putExtra("", (Parcelable) getActivity().getIntent().getParcelableExtra("")));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final void willCreateTask(@NonNull final View view) {
        final Activity activity = getActivity();
        // The org saved in onActivityCreated is passed under the empty key.
        activity.startActivity(new Intent(activity, MulberryManualTaskSubmitActivity.class).putExtra("", org));
    }

    @NonNull
    @Override
    protected final Single<String> getTaskList(@NonNull final Entity entity) {
        // Counterpart of the finished-task fragment's query; it returns the raw reply of the
        // unfinished-task list.
        return Server.taskService().getUnfinishedTaskList(entity);
    }
}
