/*
 * Lists finished silkworm tasks for one room, page by page, on top of PagedTaskListFragment. The
 * constructor switches off task creation. onActivityCreated adds the room, user and task-type
 * filters to the inherited request entity, and getTaskList sends that entity to the finished-task
 * service call.
 */
package tc.sericulture.silkworm.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.reactivex.Single;

import tc.base.network.Entity;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ItemSilkwormTaskListBinding;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.task.TaskTypeEnum;
import tc.sericulture.task.ui.PagedTaskListFragment;

public final class SilkwormFinishedTaskListFragment extends PagedTaskListFragment {

    public SilkwormFinishedTaskListFragment() {
        super(ItemSilkwormTaskListBinding.class);
        canCreateTask.set(false);
        emptyText.set("没有任务");
    }

    @Override
    public final void willCreateTask(@NonNull View view) {

    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The room comes from the hosting activity's intent. The filters are added before
        // super.onActivityCreated so the entity already carries them when the base class continues
        // its own setup.
        SilkwormRoomListItem room = getActivity()
                .getIntent()
                .getParcelableExtra("");
        entity.put("OrgID", room.orgID)
                .putUserID()
                .put("TaskType", TaskTypeEnum.SilkwormTask.value);
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    protected final Single<String> getTaskList(@NonNull Entity entity) {
        return Server.taskService()
                .getFinishedTaskList(entity);
    }
}
