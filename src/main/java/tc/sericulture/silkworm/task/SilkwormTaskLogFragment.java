/*
 * Shows a room's task execution notes as expandable date groups, loaded 20 at a time.
 * onActivityCreated adds the room and user filters to the request entity. onStart, refresh and
 * nextPage all call getData, which sends the page fields to the execution-note service and passes
 * non-empty results to setData. setData groups notes by start date, clears the adapter on the
 * first page, appends the groups, advances pageNumber and recomputes the total that getTotal
 * returns. Clicking a group's expand control toggles the group; the notes themselves have no click
 * action.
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
import tc.sericulture.silkworm.task.adapter.TaskLogListAdapter;
import tc.sericulture.silkworm.task.module.Note;
import tc.sericulture.silkworm.task.module.TaskExecNoteList;

public class SilkwormTaskLogFragment extends TCBaseSuperRecyclerViewFragment {

    /**
     * Holds the TaskExecNoteList date groups. setData both fills it and counts its notes to work
     * out total.
     */
    TaskLogListAdapter adapter = new TaskLogListAdapter(getContext(), R.layout.item_task_log_list_group_layout, BR.item);

    @NonNull
    protected final Entity entity = Entity.withUserID();

    private FragmentTaskLogBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        SilkwormRoomListItem room = getActivity()
                .getIntent()
                .getParcelableExtra("");
        // Unlike the finished-task list, no task-type filter is added here, so notes are requested
        // by room and user only.
        entity
                .put("OrgID", room.orgID)
                .putUserID();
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
        // Resetting to page 1 makes the next setData clear the adapter, so each return to the
        // screen reloads the notes.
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
            if (o instanceof TaskExecNoteList) {
                TaskExecNoteList taskList = (TaskExecNoteList) o;
                // Only the expand control reacts. The show flag flips, the label switches between
                // the collapse and expand texts, and the adapter redraws the group.
                if (v.getId() == R.id.expand) {
                    taskList.setShow(!taskList.isShow());
                    taskList.setShowName(taskList.isShow() ? "收起" : "展开");
                    adapter.update(taskList);
                }
            }
        }
    };

    private void getData() {
        // 20 notes are requested per page. pageNumber is reset by onStart and refresh and advanced
        // only by setData.
        entity
                .put("PageNumber", pageNumber)
                .put("PageSize", 20);

        Call<String> call = Server.taskService().getTaskExecNoteList(entity);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshComplete();
                String data = response.body();
                // A blank body, a null parse result or an empty item list leaves the adapter,
                // pageNumber and total unchanged.
                if (!TextUtils.isEmpty(data)) {
                    TaskExecNoteList taskList = JSON.parseObject(data, TaskExecNoteList.class);
                    if (taskList != null) {
                        if (taskList.getItems().size() > 0) {
                            setData(taskList);
                        }
                    }
                }
                refreshComplete();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("", "");
                refreshComplete();
            }
        });
    }

    private void setData(TaskExecNoteList data) {
        if (data != null) {
            List<Note> list = data.getItems();
            if (list.size() > 0) {
                // 获取所有的日期
                ArrayList<String> dateList = new ArrayList<>();
                // Distinct start dates, in first-seen order, become the groups. Notes dated A, B,
                // A give group A with two notes and group B with one, within this page only.
                for (Note taskEntity : list) {
                    if (!dateList.contains(taskEntity.getStartDateString())) {
                        dateList.add(taskEntity.getStartDateString());
                    }
                }

                List<TaskExecNoteList> taskLists = new ArrayList<>();
                for (String date : dateList) {
                    TaskExecNoteList recordListEntity = new TaskExecNoteList();
                    recordListEntity.setDate(date);
                    List<Note> recordEntityList = new ArrayList<>();
                    for (Note recordEntity : list) {
                        if (date.equals(recordEntity.getStartDateString())) {
                            recordEntityList.add(recordEntity);
                        }
                    }
                    recordListEntity.setItems(recordEntityList);
                    taskLists.add(recordListEntity);
                }
                // The first page replaces the list; later pages are appended.
                if (pageNumber == 1) {
                    adapter.clearAll();
                }
                adapter.addAll(taskLists);
                pageNumber++;
                // Once the loaded note count equals the server total, total switches to the group
                // count. For example, a total of 30 with 30 notes in 4 groups gives 4, while 30
                // with 20 loaded stays 30.
                int Total = Integer.valueOf(data.getTotal());
                int Number = 0;
                List<TaskExecNoteList> taskListEntities = adapter.getList();
                for (TaskExecNoteList taskList : taskListEntities) {
                    Number += taskList.getItems().size();
                }
                int size = adapter.getList().size();
                total = Total == Number ? size : Total;
            }
        }
    }

}
