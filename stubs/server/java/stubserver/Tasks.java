/*
 * Part of the stand-in for the app's backend, which can't be had (see StubServer).
 * Tasks with their executions (one execution per task here), notes, report records, the data keys
 * of reports and the employees.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.json;

final class Tasks {
    private static final int PEST_REPORT = 16384;

    private final Store store;

    Tasks(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, StubServer.Route> routes) {
        routes.put("GetUnfinishedTaskList", (body, user) -> StubServer.page(list(body, task -> !Store.finished(task),
                Comparator.comparingLong(task -> task.getLongValue("Start"))), body));
        routes.put("GetFinishedTaskList", (body, user) -> StubServer.page(list(body, Store::finished,
                Comparator.comparingLong((JSONObject task) -> task.getLongValue("RealStart")).reversed()), body));
        routes.put("GetDailyTaskList", this::dailyTasks);
        routes.put("GetTaskReportRecord", this::taskReports);
        routes.put("GetPestReportRecord", this::pestReports);
        routes.put("GetTaskExecNoteList", this::notes);
        routes.put("SubmitTaskExec", this::submitExecution);
        routes.put("SubmitCollectionMultiData", this::submitCollectedData);
        routes.put("SubmitManualTask", this::submitManualTask);
        routes.put("GetDBDataByEnum", this::dataKeys);
        routes.put("GetEmployeesBySuperiorID", this::employees);
    }

    /** The tasks of the body's OrgID and TaskType that pass the filter, as list items. */
    private List<JSONObject> list(JSONObject body, Predicate<JSONObject> filter, Comparator<JSONObject> order) {
        final List<JSONObject> found = new ArrayList<>();
        for (JSONObject task : store.tasks)
            if (filter.test(task) && (body.getIntValue("OrgID") == 0 || task.getIntValue("OrgID") == body.getIntValue("OrgID"))
                    && store.taskTypeMatches(body.getIntValue("TaskType"), task.getIntValue("TaskType")))
                found.add(task);
        found.sort(order);
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject task : found) items.add(item(task, items.size() + 1));
        return items;
    }

    private String nickName(int userID) {
        final JSONObject user = store.user(userID);
        return user == null ? "" : user.getString("NickName");
    }

    /** A task with its execution, in the fields of both GenericTaskListItem and Task. */
    private JSONObject item(JSONObject task, int index) {
        final JSONObject org = store.org(task.getIntValue("OrgID"));
        final JSONObject room = Store.find(store.rooms, "OrgID", task.getIntValue("OrgID"));
        final JSONObject item = json("TaskID", task.get("TaskID"), "TaskExecID", task.get("TaskExecID"),
                "TaskType", task.get("TaskType"), "TaskName", task.get("TaskName"), "TaskContent", task.get("TaskContent"),
                "ExecStatus", task.get("ExecStatus"), "ReportType", task.getIntValue("ReportType"),
                "TaskPriority", task.containsKey("TaskPriority") ? task.get("TaskPriority") : 5,
                "OrgID", task.get("OrgID"), "ParentOrgID", org == null ? 0 : org.get("pId"),
                "StartDate", Store.date(task.getLongValue("Start")), "EndDate", Store.date(task.getLongValue("End")),
                "PlanStartDate", Store.date(task.getLongValue("Start")), "PlanEndDate", Store.date(task.getLongValue("End")),
                "ReceiverID", room != null ? room.get("CurrProductID") : task.get("OrgID"), "ReceiverType", room != null ? 4 : 0,
                "SubscribeID", room == null ? 0 : room.get("SubscribeID"), "PeriodID", room == null ? 0 : room.get("CurrPeriodID"),
                "PeriodName", room == null ? "" : room.get("PeriodName"), "YearID", room == null ? task.getIntValue("YearID") : room.get("CurrYearID"),
                "BatchID", room == null ? task.getIntValue("BatchID") : room.get("BatchID"), "ProductID", room == null ? 0 : room.get("CurrProductID"),
                "DriveType", 1, "EnableStatus", 1, "IsTemplate", 0, "ParentID", 0, "PeriodDay", 0, "PlanID", 0,
                "RecordIndex", index, "SendStatus", 1);
        if (task.containsKey("RealStart")) {
            item.put("RealStartTime", Store.date(task.getLongValue("RealStart")));
            item.put("RealEndTime", Store.date(task.getLongValue("RealEnd")));
            item.put("SubmitUserID", task.getIntValue("SubmitUserID"));
            item.put("NickName", nickName(task.getIntValue("SubmitUserID")));
        }
        for (String key : new String[]{"SubmitData", "CollectionData", "TaskData"})
            if (task.containsKey(key)) item.put(key, task.get(key));
        for (JSONObject note : store.notes)
            if (note.getIntValue("TaskExecID") == task.getIntValue("TaskExecID")) item.put("ExecNoteContent", note.get("Content"));
        return item;
    }

    /** The room's tasks that run today, and unfinished ones that are due by today. */
    private Object dailyTasks(JSONObject body, JSONObject user) {
        final long today = Store.startOfDay(Store.now()), tomorrow = today + Store.DAY;
        return StubServer.page(list(body, task -> task.getLongValue("Start") < tomorrow
                        && (task.getLongValue("Start") >= today || !Store.finished(task) && task.getLongValue("End") >= today),
                Comparator.comparingLong(task -> task.getLongValue("Start"))), body);
    }

    private List<JSONObject> finishedOf(int orgID) {
        final List<JSONObject> found = new ArrayList<>();
        for (JSONObject task : store.tasks) if (task.getIntValue("OrgID") == orgID && Store.finished(task)) found.add(task);
        found.sort(Comparator.comparingLong((JSONObject task) -> task.getLongValue("RealEnd")).reversed());
        return found;
    }

    private Object taskReports(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject task : finishedOf(body.getIntValue("OrgID")))
            items.add(json("TaskType", task.get("TaskType"), "TaskName", task.get("TaskName"),
                    "SubmitUserID", task.getIntValue("SubmitUserID"), "NickName", nickName(task.getIntValue("SubmitUserID")),
                    "ExecStatus", task.get("ExecStatus"), "RealEndTime", Store.date(task.getLongValue("RealEnd"))));
        return StubServer.page(items, body);
    }

    /** One record per pest counted in the plot's finished pest reports, newest first. */
    private Object pestReports(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject task : finishedOf(body.getIntValue("OrgID"))) {
            for (String collected : collections(task)) {
                final JSONObject data = JSON.parseObject(collected);
                final JSONArray rows = data.getJSONArray("Items");
                for (int i = 0; data.getIntValue("DataType") == PEST_REPORT && rows != null && i < rows.size(); i++) {
                    final JSONObject row = rows.getJSONObject(i);
                    final JSONObject key = dataKey(PEST_REPORT, row.getIntValue("KeyID"));
                    items.add(json("SubmitUserID", task.getIntValue("SubmitUserID"), "NickName", nickName(task.getIntValue("SubmitUserID")),
                            "KeyID", row.getIntValue("KeyID"), "KeyName", key == null ? "" : key.get("KeyName"),
                            "RealEndTime", Store.date(task.getLongValue("RealEnd")), "Data", row.getFloatValue("Data"),
                            "UnitName", key == null ? "" : key.get("UnitName")));
                }
            }
        }
        return StubServer.page(items, body);
    }

    /** The collected data of a task: that of a manual submit, then that submitted with the execution. */
    private static List<String> collections(JSONObject task) {
        final List<String> list = new ArrayList<>();
        if (task.getString("CollectionData") != null) list.add(task.getString("CollectionData"));
        final JSONArray more = task.getJSONArray("Collections");
        for (int i = 0; more != null && i < more.size(); i++) list.add(more.getString(i));
        return list;
    }

    private JSONObject dataKey(int category, int keyID) {
        for (JSONObject key : store.dataKeys)
            if (key.getIntValue("Category") == category && key.getIntValue("KeyID") == keyID) return key;
        return null;
    }

    /** The notes on the org's task executions, newest first. */
    private Object notes(JSONObject body, JSONObject user) {
        final List<JSONObject> found = new ArrayList<>(store.notes);
        found.sort(Comparator.comparingLong((JSONObject note) -> note.getLongValue("Created")).reversed());
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject note : found) {
            final JSONObject task = Store.find(store.tasks, "TaskExecID", note.get("TaskExecID"));
            if (task == null || body.getIntValue("OrgID") != 0 && task.getIntValue("OrgID") != body.getIntValue("OrgID")) continue;
            items.add(json("TaskExecNoteID", note.get("TaskExecNoteID"), "TaskExecID", note.get("TaskExecID"),
                    "TaskID", task.get("TaskID"), "TaskName", task.get("TaskName"), "Content", note.get("Content"),
                    "CreateTime", Store.date(note.getLongValue("Created")), "CreateUserID", note.get("UserID"),
                    "UserID", note.get("UserID"), "NickName", nickName(note.getIntValue("UserID")), "PicNumber", 0,
                    "RowID", items.size() + 1));
        }
        return StubServer.page(items, body);
    }

    private int nextID(List<JSONObject> list, String key) {
        int max = 0;
        for (JSONObject item : list) max = Math.max(max, item.getIntValue(key));
        return max + 1;
    }

    /** Moves the execution from unfinished to finished, with its real times, data and note. */
    private Object submitExecution(JSONObject body, JSONObject user) {
        final JSONObject task = Store.find(store.tasks, "TaskExecID", body.getIntValue("TaskExecID"));
        if (task == null) return StubServer.status(false, "任务不存在");
        if (Store.finished(task)) return StubServer.status(false, "任务已提交，不能重复提交");
        final long now = Store.now();
        final int status = body.getIntValue("SubmitStatus");
        task.put("ExecStatus", status == 4 || status == 6 || status == 9 ? status : 6);
        task.put("RealStart", Store.parse(body.getString("RealStartTime"), now));
        task.put("RealEnd", Store.parse(body.getString("RealEndTime"), now));
        task.put("SubmitUserID", user.get("UserID"));
        if (body.getString("SubmitData") != null) task.put("SubmitData", body.getString("SubmitData"));
        final String note = body.getString("ExecNoteContent");
        final String content = note == null ? null : JSON.parseObject(note).getString("Content");
        if (content != null && !content.trim().isEmpty())
            store.notes.add(json("TaskExecNoteID", nextID(store.notes, "TaskExecNoteID"), "TaskExecID", task.get("TaskExecID"),
                    "Content", content, "UserID", user.get("UserID"), "Created", now));
        return StubServer.status(true, "提交成功");
    }

    /** Stores report data on an execution that is still open (sent before SubmitTaskExec). */
    private Object submitCollectedData(JSONObject body, JSONObject user) {
        final JSONObject task = Store.find(store.tasks, "TaskExecID", body.getIntValue("TaskExecID"));
        if (task == null) return StubServer.status(false, "任务不存在");
        if (Store.finished(task)) return StubServer.status(false, "任务已提交，不能重复提交");
        final String data = body.getString("CollectionData");
        if (data == null || JSON.parseObject(data).getJSONArray("Items") == null) return StubServer.status(false, "没有数据");
        if (!task.containsKey("Collections")) task.put("Collections", new JSONArray());
        task.getJSONArray("Collections").add(data);
        return StubServer.status(true, "数据已提交");
    }

    /** Stores a task that is already done, with a finished execution. */
    private Object submitManualTask(JSONObject body, JSONObject user) {
        if (store.org(body.getIntValue("OrgID")) == null) return StubServer.status(false, "组织不存在");
        final String content = body.getString("TaskContent");
        if (content == null || content.trim().isEmpty()) return StubServer.status(false, "请输入任务内容");
        final long now = Store.now();
        final long start = Store.parse(body.getString("StartDate"), now), end = Store.parse(body.getString("EndDate"), now);
        final JSONObject task = json("TaskID", nextID(store.tasks, "TaskID"), "TaskExecID", nextID(store.tasks, "TaskExecID"),
                "TaskName", body.getString("TaskName") == null ? content : body.getString("TaskName"), "TaskContent", content,
                "TaskType", body.getIntValue("TaskType"), "ReportType", body.getIntValue("ReportType"),
                "OrgID", body.getIntValue("OrgID"), "TaskPriority", 5, "ExecStatus", 6, "SubmitUserID", user.get("UserID"),
                "YearID", body.getIntValue("YearID"), "BatchID", body.getIntValue("BatchID"),
                "Start", start, "End", end, "RealStart", Store.parse(body.getString("RealStartTime"), start),
                "RealEnd", Store.parse(body.getString("RealEndTime"), end));
        for (String key : new String[]{"CollectionData", "TaskData"})
            if (body.getString(key) != null) task.put(key, body.getString(key));
        store.tasks.add(task);
        return StubServer.status(true, "任务已提交");
    }

    private Object dataKeys(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject key : store.dataKeys)
            if (key.getIntValue("Category") == body.getIntValue("DataCategoryEnum")) items.add(key);
        return StubServer.items(items);
    }

    private Object employees(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject employee : store.users)
            if (employee.getIntValue("SuperiorID") == body.getIntValue("SuperiorID"))
                items.add(json("UserID", employee.get("UserID"), "NickName", employee.get("NickName"),
                        "HeadUrl", employee.get("HeadUrl"), "Mobile", employee.get("Mobile")));
        return StubServer.items(items);
    }
}
