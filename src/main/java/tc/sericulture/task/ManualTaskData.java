/*
 * Builds the request body for a task that is recorded by hand after the work is done, either
 * against an orchard organization node or against a silkworm room, and fastjson serializes it in
 * toString. Each constructor reads TypeAndFlag, which may be a TaskTypeEnum or a
 * TaskReportTypeEnum constant, and from it picks TaskType, ReportType, and whether the collection
 * goes into TaskData or CollectionData. An unsupported value throws before the shared part runs.
 * That shared part sets the current user, the content and title, and stores the same start and end
 * as both the planned and the real times.
 */
package tc.sericulture.task;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collection;
import java.util.Date;

import tc.base.OrgNode;
import tc.base.User;
import tc.base.network.Entity;
import tc.base.task.TaskDriveTypeEnum;
import tc.base.task.TaskExecState;
import tc.base.task.TaskReceiverTypeEnum;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.silkworm.SilkwormRoomListItem;

public final class ManualTaskData {
    private static final String DATA_TIME = "DataTime";
    private static final String DATA_TYPE = "DataType";
    private static final String FORMAT = "yyyy/MM/dd HH:mm:ss";
    private static final String IS_SUBMIT = "IsSubmit";
    private static final String OBJECT_ID = "ObjectID";
    private static final String OBJECT_TYPE = "ObjectType";

    /**
     * Titles longer than this many UTF-16 chars are cut and get an ellipsis, so a title is at most
     * 9 chars long.
     */
    private static final int TITLE_MAX_LENGTH = 8;

    @JSONField
    public final int OrgID;//组织
    //对象ID
    @JSONField
    public final int ReceiverID;
    //对象类型
    @JSONField
    public final int ReceiverType;
    //任务类型
    @JSONField
    public final int TaskType;
    @JSONField
    public final int ReportType;
    //任务操作记录数据
    @JSONField
    public final String CollectionData;
    //任务附加数据
    @JSONField
    public final String TaskData;
    //操作者Id
    @JSONField
    public final int UserID;
    @JSONField
    public final String TaskContent;
    @JSONField
    public final String TaskName;
    @JSONField
    public final String RealStartTime;
    @JSONField
    public final String StartDate;
    @JSONField
    public final String RealEndTime;
    @JSONField
    public final String EndDate;
    //任务的驱动类型:事件驱动，时间驱动
    @JSONField
    public final int DriveType;
    @JSONField
    public final int ExecStatus;
    @JSONField
    public final int SubmitStatus;
    @JSONField
    public final int CreateType;
    @JSONField
    public final int IsTemplate;
    @JSONField
    public final int YearID;
    @JSONField
    public final int BatchID;

    public ManualTaskData(@NonNull OrgNode node, @NonNull Object TypeAndFlag, CharSequence content,
                   Date startDate, Date endDate, @NonNull Collection collection) {
        // For an orchard task the organization is both the owner and the receiver of the record.
        OrgID = ReceiverID = node.orgID;//桑园ID
        ReceiverType = TaskReceiverTypeEnum.Organization.value;//桑园

        // This is an identity check, so TypeAndFlag must be the enum constant itself. Any
        // TaskTypeEnum constant not listed here falls through to the report checks, matches none
        // of them and throws.
        if (TypeAndFlag == TaskTypeEnum.MulberryTask) {
            //记录普通任务
            TaskType = ((TaskTypeEnum) TypeAndFlag).value;
            ReportType = TaskReportTypeEnum.NoReport.flag;
            CollectionData = TaskData = null;
        } else if (TypeAndFlag == TaskTypeEnum.FertilizingTask || TypeAndFlag == TaskTypeEnum.PesticidesTask) {
            //记录施肥、施药任务
            TaskType = ((TaskTypeEnum) TypeAndFlag).value;
            ReportType = TaskReportTypeEnum.NoReport.flag;
            CollectionData = null;
            // The collection travels in TaskData with DataType set to DEFAULT's ordinal, which is
            // 0. ReceiverID and ReceiverType are read here, so they must be assigned above this
            // point.
            TaskData = Entity.with(DATA_TYPE, TaskDataType.DEFAULT.ordinal())
                    .put(IS_SUBMIT, 1)
                    .put(OBJECT_ID, ReceiverID)
                    .put(OBJECT_TYPE, ReceiverType)
                    .put("Total", collection.size())
                    .put("Items", collection)
                    .toString();
        } else {
            // Each report constant fixes its own task type. For example, PestReport gives
            // PestCountTask, and its flag 16384 becomes ReportType.
            if (TypeAndFlag == TaskReportTypeEnum.PestReport) {
                //虫情监测
                TaskType = TaskTypeEnum.PestCountTask.value;
            } else if (TypeAndFlag == TaskReportTypeEnum.WorkingHours) {
                //人员工时
                TaskType = TaskTypeEnum.FarmTask.value;
            } else if (TypeAndFlag == TaskReportTypeEnum.LeafInspectReport) {
                //桑叶检查
                TaskType = TaskTypeEnum.MulberryInspectionTask.value;
            } else if (TypeAndFlag == TaskReportTypeEnum.LeafAssayReport) {
                //桑叶化验
                TaskType = TaskTypeEnum.MulberryAssayTask.value;
            } else if (TypeAndFlag == TaskReportTypeEnum.LeafOutputReport) {
                //桑叶产量
                TaskType = TaskTypeEnum.MulberryOutputTask.value;
            } else {
                throw new RuntimeException("尚未支持的type");
            }
            TaskData = null;
            // The cast is only reached after TypeAndFlag has matched one of the TaskReportTypeEnum
            // constants above.
            ReportType = ((TaskReportTypeEnum) TypeAndFlag).flag;
            // DataType holds the report flag and DataTime holds the end date, so for example
            // WorkingHours writes DataType 1024.
            CollectionData = Entity.with(DATA_TYPE, ReportType)
                    .put(DATA_TIME, UTCDateTimeFormat.format(endDate, FORMAT))
                    .put("Total", collection.size())
                    .put("Items", collection)
                    .toString();
        }

        UserID = User.currentUser().userID;//当前创建的用户ID
        // String.valueOf turns a null content into the text "null", which then also becomes the
        // title.
        TaskContent = String.valueOf(content);
        TaskName = toTitle(TaskContent);
        // Planned and real times are the same because the task is recorded as already done.
        StartDate = RealStartTime = UTCDateTimeFormat.format(startDate, FORMAT);
        EndDate = RealEndTime = UTCDateTimeFormat.format(endDate, FORMAT);
        DriveType = TaskDriveTypeEnum.TimeDriven.value;
        ExecStatus = SubmitStatus = TaskExecState.Finished.value;
        // Orchard tasks carry no year or batch, so those fields and the creation flags are 0.
        CreateType = IsTemplate = YearID = BatchID = 0;
    }

    /**
     * For a silkworm room, the receiver is the room's current product, and the year and batch come
     * from the room.
     */
    public ManualTaskData(@NonNull SilkwormRoomListItem node, @NonNull Object TypeAndFlag, CharSequence content,
                   Date startDate, Date endDate, @NonNull Collection collection) {
        OrgID = node.orgID;//组织ID
        YearID = node.currentYearID;
        BatchID = node.batchID;
        ReceiverID = node.currentProductID;
        ReceiverType = TaskReceiverTypeEnum.Silkworm.value;

        // TaskType is SilkwormTask for every accepted input. Only ReportType and the data fields
        // depend on TypeAndFlag.
        TaskType = TaskTypeEnum.SilkwormTask.value;
        if (TypeAndFlag == TaskTypeEnum.SilkwormTask) {
            ReportType = TaskReportTypeEnum.NoReport.flag;
            TaskData = CollectionData = null;
        } else {
            // Only these four report constants are accepted. Any other value, including other
            // TaskTypeEnum constants, throws.
            if (TypeAndFlag == TaskReportTypeEnum.WorkingHours
                    || TypeAndFlag == TaskReportTypeEnum.SilkwormInspectReport
                    || TypeAndFlag == TaskReportTypeEnum.SilkwormAssayReport
                    || TypeAndFlag == TaskReportTypeEnum.SilkwormOutputReport) {
                ReportType = ((TaskReportTypeEnum) TypeAndFlag).flag;
                TaskData = null;
                CollectionData = Entity.with(DATA_TYPE, ReportType)
                        .put(DATA_TIME, UTCDateTimeFormat.format(endDate, FORMAT))
                        .put("Total", collection.size())
                        .put("Items", collection)
                        .toString();
            } else {
                throw new RuntimeException("尚未支持的type");
            }
        }

        UserID = User.currentUser().userID;//当前创建的用户ID
        TaskContent = String.valueOf(content);
        TaskName = toTitle(TaskContent);
        StartDate = RealStartTime = UTCDateTimeFormat.format(startDate, FORMAT);
        EndDate = RealEndTime = UTCDateTimeFormat.format(endDate, FORMAT);
        DriveType = TaskDriveTypeEnum.TimeDriven.value;
        ExecStatus = SubmitStatus = TaskExecState.Finished.value;
        CreateType = IsTemplate = 0;
    }

    /**
     * Trims the input, then cuts it if needed. For example, a trimmed 10-char text keeps its first
     * 8 chars plus "…", while an 8-char text is returned as it is.
     */
    private static String toTitle(@NonNull String input) {
        String title = input.trim();
        if (title.length() > TITLE_MAX_LENGTH) {
            title = title.substring(0, TITLE_MAX_LENGTH).concat("…");
        }
        return title;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
