/*
 * Adapts day groups of tasks to GroupListAdapter. A group's rows are the TaskList's items, drawn
 * with item_task_list_child_layout. A group row's nested RecyclerView is found only when its
 * binding is an ItemTaskListGroupLayoutBinding.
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
import tc.sericulture.base.databinding.ItemTaskListGroupLayoutBinding;
import tc.sericulture.silkworm.task.module.TaskList;

/**
 * Day groups of tasks; a task row's tag is its Task, which the shared listener opens.
 */
public class TaskListAdapter extends GroupListAdapter<TaskList> {

	public TaskListAdapter(@Nullable Context context, @LayoutRes int layout, int brId) {
		super(layout, brId, R.layout.item_task_list_child_layout);
	}

	@NonNull
	@Override
	List<?> childrenOf(@NonNull TaskList group) {
		// Returns the group's own items list, not a copy.
		return group.getItems();
	}

	@Nullable
	@Override
	RecyclerView nestedListOf(@NonNull ViewDataBinding binding) {
		// Any other binding type yields null, so the base class can get a group row that has no
		// nested list.
		return binding instanceof ItemTaskListGroupLayoutBinding ? ((ItemTaskListGroupLayoutBinding) binding).recyclerView : null;
	}
}
