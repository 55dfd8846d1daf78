/*
 * Holds the identity of a task execution that the submit payloads extend. It can be built three
 * ways: by fastjson through the annotated constructor, by copying another item, or by reading from
 * a Parcel. writeToParcel and the Parcel constructor must use the same field order, with YearID
 * fifth and after ReceiverType, or the values come back in the wrong fields.
 */
package tc.sericulture.task;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 任务的唯一标识
 */
abstract class TaskBaseItem {
    //任务Id
    @JSONField
    public final int TaskID;
    @JSONField
    public final int TaskExecID;//任务执行Id
    @JSONField
    public final int TaskType;//任务类型
    @JSONField
    public final int ReceiverID;//操作记录接收者Id
    @JSONField
    public final int ReceiverType;//操作记录接收者类型
    @JSONField
    public final int SubscribeID;
    @JSONField
    public final int PeriodID;
    @JSONField
    public final int YearID;

    /**
     * fastjson matches each parameter to the named key. YearID is an Integer so that a missing or
     * null value becomes 0.
     */
    @JSONCreator
    protected TaskBaseItem(@JSONField(name = "TaskID") int taskID,
                           @JSONField(name = "TaskExecID") int taskExecID,
                           @JSONField(name = "TaskType") int taskType,
                           @JSONField(name = "ReceiverID") int receiverID,
                           @JSONField(name = "ReceiverType") int receiverType,
                           @JSONField(name = "SubscribeID") int subscribeID,
                           @JSONField(name = "PeriodID") int periodID,
                           @JSONField(name = "YearID") Integer yearID) {
        TaskID = taskID;
        TaskExecID = taskExecID;
        TaskType = taskType;
        ReceiverID = receiverID;
        ReceiverType = receiverType;
        SubscribeID = subscribeID;
        PeriodID = periodID;
        YearID = yearID == null ? 0 : yearID;
    }

    TaskBaseItem(TaskBaseItem other) {
        TaskID = other.TaskID;
        TaskExecID = other.TaskExecID;
        TaskType = other.TaskType;
        ReceiverID = other.ReceiverID;
        ReceiverType = other.ReceiverType;
        YearID = other.YearID;
        SubscribeID = other.SubscribeID;
        PeriodID = other.PeriodID;
    }

    /**
     * Any field added to this class must be written here and read in the Parcel constructor at the
     * same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TaskID);
        dest.writeInt(TaskExecID);
        dest.writeInt(TaskType);
        dest.writeInt(ReceiverID);
        dest.writeInt(ReceiverType);
        dest.writeInt(YearID);
        dest.writeInt(SubscribeID);
        dest.writeInt(PeriodID);
    }

    TaskBaseItem(Parcel in) {
        TaskID = in.readInt();
        TaskExecID = in.readInt();
        TaskType = in.readInt();
        ReceiverID = in.readInt();
        ReceiverType = in.readInt();
        YearID = in.readInt();
        SubscribeID = in.readInt();
        PeriodID = in.readInt();
    }
}
