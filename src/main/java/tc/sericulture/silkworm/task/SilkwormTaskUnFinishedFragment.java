/*
 * Fragment that pages through a room's unfinished silkworm tasks and shows them grouped by start
 * date. onActivityCreated fixes the request filter: room OrgID, user ID and task type. onStart and
 * refresh reset to page 1 and load, and nextPage loads the next page. getData sends the page
 * through Retrofit, and setData groups a non-empty page by date, appends the groups and advances
 * pageNumber. Clicks either toggle a date group or open the task through
 * SilkwormTaskSubmitActivity.start.
 */
package tc.sericulture.silkworm.task;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.base.network.Entity;
import tc.sericulture.base.BR;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.TCBaseSuperRecyclerViewFragment;
import tc.sericulture.base.databinding.FragmentTaskLogBinding;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.task.adapter.TaskListAdapter;
import tc.sericulture.silkworm.task.module.Task;
import tc.sericulture.silkworm.task.module.TaskList;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.TaskTypeEnum;

public class SilkwormTaskUnFinishedFragment extends TCBaseSuperRecyclerViewFragment {
	private FragmentTaskLogBinding binding;
	TaskListAdapter adapter = new TaskListAdapter(getContext(), R.layout.item_task_list_group_layout, BR.item);
	@NonNull
	protected final Entity entity = Entity.withUserID();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SilkwormRoomListItem room = getActivity().getIntent().getParcelableExtra("");
		// The room comes from the hosting activity's intent and must be present.
		entity.put("OrgID", room.orgID).putUserID().put("TaskType", TaskTypeEnum.SilkwormTask.value);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_log, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.recyclerView.setAdapter(adapter);
		adapter.setOnClickListener(listener);
	}


	@Override
	public void onStart() {
		super.onStart();
		// Every return to the screen reloads from page 1, which replaces the list.
		pageNumber = 1;
		getData();
	}

	@Override
	protected void refresh() {
		pageNumber = 1;
		getData();
	}

	@Override
	protected int getTotal() {
		return total;
	}

	@Override
	protected void nextPage() {
		getData();
	}

	@Override
	protected SuperRecyclerView getSuperRecyclerView() {
		return binding.recyclerView;
	}

	private void getData() {
		// Pages of 100 tasks.
		entity.put("PageNumber", pageNumber).put("PageSize", 100);
		Call<String> call = Server.taskService().GetUnfinishedTaskList(entity);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.i("","");
				String data = response.body();
				// An empty body or an empty later page leaves the list unchanged, but the loading
				// indicators are still reset. An empty first page clears the list.
				if (!TextUtils.isEmpty(data)) {
					TaskList taskList = JSON.parseObject(data, TaskList.class);
					if (taskList != null && taskList.getItems().size() > 0) {
						setData(taskList);
					} else if (taskList != null && pageNumber == 1) {
						adapter.clearAll();
					}
				}
				// Both the success and the failure path clear the refresh and load-more
				// indicators.
				refreshComplete();
				getSuperRecyclerView().hideMoreProgress();
				getSuperRecyclerView().setLoadingMore(false);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.i("","");
				refreshComplete();
				getSuperRecyclerView().hideMoreProgress();
				getSuperRecyclerView().setLoadingMore(false);
			}
		});
	}

	private void setData(TaskList data) {
		int Total;
		if (data == null) return;
		{
		List<Task> list = data.getItems();
		if (list.size() > 0) {
			// Distinct start date strings, in first-seen order: tasks dated d1, d2, d1 give a d1
			// group with the first and third task and a d2 group with the second.
			ArrayList<String> dateList = new ArrayList<>();
//			先获取日期数组，遍历获得的数据，判断时间,添加至dateList
			for (Task task : list) {
				if (!dateList.contains(task.getStartDateString())) {
					dateList.add(task.getStartDateString());
				}
			}
//            定义一个 日期组的实体集合
			List<TaskList> taskLists = new ArrayList<>();
//          遍历日期组，判断属于这一个日期组的任务
			for (String date : dateList) {
//                创建一个实体，并且定义该日期组的对象集合
				TaskList recordListEntity = new TaskList();
				recordListEntity.setDate(date);
				List<Task> recordEntityList = new ArrayList<>();
//                遍历数据源，添加该日期组的对象集合
				for (Task entity : list) {
//					判断日期
					if (date.equals(entity.getStartDateString())) {
						recordEntityList.add(entity);
					}
				}
//                添加至实体内定义的集合
				recordListEntity.setItems(recordEntityList);
				taskLists.add(recordListEntity);
			}
//---------------------------------------------------
//            加载网络请求时,如果不是第一页时那么直接添加数据。
			if (pageNumber == 1) adapter.clearAll();
			adapter.addAll(taskLists);
			// pageNumber only advances on a page that has items.
			pageNumber++;
			Total = Integer.valueOf(data.getTotal());
			int Number = 0;
			for (TaskList taskList : adapter.getList()) Number += taskList.getItems().size();
			int size = adapter.getList().size();
			// The server total when the loaded task count differs from it, otherwise the number of
			// date groups. With a total of 5, three loaded tasks give 5, while all five tasks in
			// two groups give 2; getTotal reports this value for paging.
			total = Total != Number ? Total : size;
		}
	}
}

/**
 * Acts on the view's tag: a TaskList tag on the expand view toggles that group, and a Task tag
 * opens the task.
 */
private View.OnClickListener listener = new View.OnClickListener() {
	@Override
	public void onClick(View view) {
		Object o = view.getTag();
		if (o instanceof TaskList) {
			TaskList taskList = (TaskList) o;
			if (view.getId() == R.id.expand) {
				taskList.setShow(!taskList.isShow());
				// The label reads 展开 while collapsed and 收起 while expanded, following the new
				// state.
				taskList.setShowName(!taskList.isShow() ? "展开" : "收起");
				adapter.update(taskList);
			}
		} else if (o instanceof Task) {
			Task task = (Task) o;
			// Arguments follow the constructor's parameter order.
			GenericTaskListItem item = new GenericTaskListItem(task.getTaskID(),
					task.getTaskExecID(),
					task.getTaskType(),
					task.getReceiverID(),
					task.getReceiverType(),
					task.getSubscribeID(),
					task.getPeriodID(),
					task.getYearID(),
					task.getStartDate(),
					task.getEndDate(),
					task.getRealStartTime(),
					task.getRealEndTime(),
					task.getTaskName(),
					task.getTaskContent(),
					task.getExecStatus(),
					task.getReportType(),
					task.getTaskPriority());
			SilkwormTaskSubmitActivity.start(view, item);
		}
	}
};
}
