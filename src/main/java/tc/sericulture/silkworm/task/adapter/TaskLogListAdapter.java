/*
 * Adapts day groups of execution notes to GroupListAdapter. A group's rows are the
 * TaskExecNoteList items, drawn with item_task_log_list_layout. A group row's nested RecyclerView
 * is taken only from an ItemTaskLogListGroupLayoutBinding.
 */
package tc.sericulture.silkworm.task.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import tc.sericulture.base.R;
import tc.sericulture.base.databinding.ItemTaskLogListGroupLayoutBinding;
import tc.sericulture.silkworm.task.module.TaskExecNoteList;

/**
 * Day groups of execution notes; note rows have no click action.
 */
public class TaskLogListAdapter extends GroupListAdapter<TaskExecNoteList> {

	public TaskLogListAdapter(@Nullable Context context, @LayoutRes int layout, int brId) {
		super(layout, brId, R.layout.item_task_log_list_layout);
	}

	@NonNull
	@Override
	List<?> childrenOf(@NonNull TaskExecNoteList group) {
		// Hands over the group's own items list, not a copy.
		return group.getItems();
	}

	@Nullable
	@Override
	RecyclerView nestedListOf(@NonNull ViewDataBinding binding) {
		// For any other binding type this gives null.
		return binding instanceof ItemTaskLogListGroupLayoutBinding ? ((ItemTaskLogListGroupLayoutBinding) binding).recyclerView : null;
	}
}
