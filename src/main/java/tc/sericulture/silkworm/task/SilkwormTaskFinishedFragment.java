/*
 * Shows the finished silkworm tasks of one room as date groups that expand and collapse, loaded
 * 100 at a time. onActivityCreated adds the room, user and task-type filters to the request
 * entity. onStart, refresh and nextPage all go through getData, which adds the page fields, calls
 * the finished-task service and hands non-empty results to setData. setData groups the page by
 * real start time, appends the groups to the adapter, advances pageNumber and recomputes total,
 * which getTotal reports to the base fragment. Clicking a group header toggles it, and clicking a
 * task opens SilkwormTaskSubmitActivity.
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

public class SilkwormTaskFinishedFragment extends TCBaseSuperRecyclerViewFragment {
    /**
     * Holds the TaskList date groups shown in the list. setData both fills it and counts its items
     * to work out total.
     */
    TaskListAdapter adapter = new TaskListAdapter(getContext(), R.layout.item_task_list_group_layout, BR.item);

    @NonNull
    protected final Entity entity = Entity.withUserID();

    private FragmentTaskLogBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        SilkwormRoomListItem room = getActivity()
                .getIntent()
                .getParcelableExtra("");
        entity
                .put("OrgID", room.orgID)
                .putUserID()
                .put("TaskType", TaskTypeEnum.SilkwormTask.value);
    }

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
        // Starting again from page 1 on every onStart makes setData clear the adapter before
        // adding. Returning to the screen therefore reloads the list rather than appending the
        // first page a second time.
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

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (o instanceof TaskList) {
                TaskList taskList = (TaskList) o;
                // Only the expand control toggles the group. The show flag flips, the label
                // switches between the collapse and expand texts, and the adapter redraws that
                // group.
                if (v.getId() == R.id.expand) {
                    taskList.setShow(!taskList.isShow());
                    taskList.setShowName(taskList.isShow() ? "收起" : "展开");
                    adapter.update(taskList);
                }
            } else if (o instanceof Task) {
                Task data = (Task) o;
                // Copies the task's fields, in the order this constructor takes them, into the
                // item that the submit screen is started with.
                GenericTaskListItem item = new GenericTaskListItem(
                        data.getTaskID(),
                        data.getTaskExecID(),
                        data.getTaskType(),
                        data.getReceiverID(),
                        data.getReceiverType(),
                        data.getSubscribeID(),
                        data.getPeriodID(),
                        data.getYearID(),
                        data.getStartDate(),
                        data.getEndDate(),
                        data.getRealStartTime(),
                        data.getRealEndTime(),
                        data.getTaskName(),
                        data.getTaskContent(),
                        data.getExecStatus(),
                        data.getReportType(),
                        data.getTaskPriority()
                );
                SilkwormTaskSubmitActivity.start(v, item);
            }
        }
    };

    private void getData() {

        // PageNumber is the inherited counter that onStart and refresh reset to 1 and setData
        // advances. 100 rows are requested per page.
        entity
                .put("PageNumber", pageNumber)
                .put("PageSize", 100);

        Call<String> call = Server.taskService().GetFinishedTaskList(entity);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("", "");
                String data = response.body();
                // An empty body, a null parse result or an empty item list skips setData, so the
                // adapter, pageNumber and total keep their previous values.
                if (!TextUtils.isEmpty(data)) {
                    TaskList taskList = JSON.parseObject(data, TaskList.class);
                    if (taskList != null) {
                        if (taskList.getItems().size() > 0) {
                            setData(taskList);
                        }
                    }
                }
                // Both callbacks stop the pull-to-refresh and load-more indicators.
                refreshComplete();
                getSuperRecyclerView().hideMoreProgress();
                getSuperRecyclerView().setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("", "");
                refreshComplete();
                getSuperRecyclerView().hideMoreProgress();
                getSuperRecyclerView().setLoadingMore(false);
            }
        });
    }

    private void setData(TaskList data) {
        if (data != null) {
            List<Task> list = data.getItems();
            if (list.size() > 0) {
                // 获取所有的日期
                ArrayList<String> dateList = new ArrayList<>();
                // Collects distinct real start times in order of first appearance. For example,
                // tasks dated A, B, A give the dates [A, B].
                for (Task taskEntity : list) {
                    if (!dateList.contains(taskEntity.getRealStartTimeString())) {
                        dateList.add(taskEntity.getRealStartTimeString());
                    }
                }

                List<TaskList> taskLists = new ArrayList<>();
                for (String date : dateList) {
                    TaskList recordListEntity = new TaskList();
                    recordListEntity.setDate(date);
                    List<Task> recordEntityList = new ArrayList<>();
                    // Each task goes into the group for its date and is marked finished. With
                    // dates A, B, A, group A holds two tasks and group B one. Grouping covers only
                    // the current page.
                    for (Task recordEntity : list) {
                        if (date.equals(recordEntity.getRealStartTimeString())) {
                            recordEntity.setFinished(true);
                            recordEntityList.add(recordEntity);
                        }
                    }
                    recordListEntity.setItems(recordEntityList);
                    taskLists.add(recordListEntity);
                }

                // A first page replaces the adapter contents; later pages are appended.
                if (pageNumber == 1) {
                    adapter.clearAll();
                }
                adapter.addAll(taskLists);
                pageNumber++;
                // total becomes the group count once every reported item is loaded, and otherwise
                // stays the server count. For example, a server total of 12 with 12 tasks loaded
                // in 3 groups gives 3, while 12 with 8 loaded gives 12.
                int Total = Integer.valueOf(data.getTotal());
                int Number = 0;
                List<TaskList> taskListEntities = adapter.getList();
                for (TaskList taskList : taskListEntities) {
                    Number += taskList.getItems().size();
                }
                int size = adapter.getList().size();
                total = Total == Number ? size : Total;
            }
        }
    }

}
