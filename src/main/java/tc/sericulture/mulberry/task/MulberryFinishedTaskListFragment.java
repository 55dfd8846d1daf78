/*
 * Tab that lists finished mulberry tasks. It reuses the paged task list, filtered by the org in
 * the host activity's intent, the current user and the mulberry task type, with task creation
 * turned off.
 */
package tc.sericulture.mulberry.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.reactivex.Single;

import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ItemMulberryTaskListBinding;
import tc.sericulture.task.TaskTypeEnum;
import tc.sericulture.task.ui.PagedTaskListFragment;

public final class MulberryFinishedTaskListFragment extends PagedTaskListFragment {
    public MulberryFinishedTaskListFragment() {
        super(ItemMulberryTaskListBinding.class);
        // Creation is turned off here, and willCreateTask below does nothing as well.
        canCreateTask.set(false);
        emptyText.set("没有任务");
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        // The org is read from the extra stored under the empty key. If that extra is missing, org
        // is null and the next statement throws.
        final OrgNode org = getActivity().getIntent().getParcelableExtra("");
        entity
                .put("OrgID", org.orgID)
                .putUserID()
                .put("TaskType", TaskTypeEnum.MulberryTask.value)
        ;
        // The filter entity is filled before super.onActivityCreated, so OrgID, user and task type
        // are already present for anything the base class does there.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void willCreateTask(@NonNull final View view) {
        /// do nothing
    }

    @NonNull
    @Override
    protected final Single<String> getTaskList(@NonNull final Entity entity) {
        // Returns the raw reply of the finished-task query for the filter it is given.
        return Server.taskService().getFinishedTaskList(entity);
    }
}
