/*
 * Paged list of unfinished silkworm tasks for the room in the hosting activity's intent, built on
 * PagedTaskListFragment, which fetches through getTaskList. It shows a create button that opens
 * the manual submit screen for the same room.
 */
package tc.sericulture.silkworm.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

public final class SilkwormUnfinishedTaskListFragment extends PagedTaskListFragment {

	public SilkwormUnfinishedTaskListFragment() {
		super(ItemSilkwormTaskListBinding.class);
		canCreateTask.set(true);
		emptyText.set("没有未完成的任务");
	}

	@Override
	public final void willCreateTask(@NonNull final View view) {
		final Activity activity = getActivity();
		// The room is forwarded as it came in.
		activity.startActivity(new Intent(activity, SilkwormManualTaskSubmitActivity.class).putExtra("", (Parcelable)activity.getIntent().getParcelableExtra("")));
	}

	@Override
	public final void  onActivityCreated(@Nullable Bundle savedInstanceState) {
		SilkwormRoomListItem room = getActivity().getIntent().getParcelableExtra("");
		// The filter is filled before super.onActivityCreated so it is in place before the base
		// class's own setup runs.
		entity.put("OrgID", room.orgID).putUserID().put("TaskType", TaskTypeEnum.SilkwormTask.value);
		super.onActivityCreated(savedInstanceState);
	}

	@NonNull
	@Override
	protected final Single<String> getTaskList(@NonNull Entity entity) {
		return Server.taskService().getUnfinishedTaskList(entity);
	}
}
