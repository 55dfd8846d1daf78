/*
 * Immutable task report record created by fastjson. The constructor turns the integer codes into
 * TaskTypeEnum and TaskExecState and parses the end time into milliseconds. toString builds one
 * display line from the nickname, the end date, a verb chosen by statusText and the task type
 * name.
 */
package tc.sericulture.mulberry;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.task.TaskTypeEnum;

public final class MulberryPlotTaskReportRecord {
    @JSONField
    public final TaskTypeEnum TaskType;
    @JSONField
    public final String TaskName;
    @JSONField
    public final int SubmitUserID;
    @JSONField
    public final String NickName;
    @JSONField
    public final TaskExecState ExecStatus;
    @JSONField
    public final long RealEndTime;

    @JSONCreator
    protected MulberryPlotTaskReportRecord(
            @JSONField(name = "TaskType") final int taskType,
            @JSONField(name = "TaskName") final String taskName,
            @JSONField(name = "SubmitUserID") final int submitUserID,
            @JSONField(name = "NickName") final String nickName,
            @JSONField(name = "ExecStatus") final int execStatus,
            @JSONField(name = "RealEndTime") final String realEndTime
    ) {
        // Converts the numeric task type code from the reply into the project enum; ExecStatus
        // below is converted the same way.
        TaskType = TaskTypeEnum.valueOf(taskType);
        TaskName = String.valueOf(taskName);
        SubmitUserID = submitUserID;
        // A missing nickname becomes the text "null", which toString replaces with an empty
        // string.
        NickName = String.valueOf(nickName);
        ExecStatus = TaskExecState.valueOf(execStatus);
        // A missing or unparsable end time falls back to the epoch, 0 ms, which then shows as the
        // epoch's day.
        RealEndTime = UTCDateTimeFormat.parse(realEndTime, new Date(0)).getTime();
    }

    @Override
    public String toString() {
        // Only the day of the end time is shown, e.g. 2019/03/07. With no nickname the line starts
        // with 于.
        return ("null".equals(NickName) ? "" : NickName) +
                '于' +
                UTCDateTimeFormat.format(new Date(RealEndTime), "yyyy/MM/dd") +
                statusText() +
                TaskType.name;
    }

    /**
     * Picks the verb placed between the date and the task type: Confirmed, Approving, Finished,
     * Reject and Ignore each get their own verb, and every other state gets the default one.
     */
    private String statusText() {
        final String result;
        switch (ExecStatus) {
            case Confirmed:
                result = "确认了";
                break;
            case Approving:
                result = "提交了";
                break;
            case Finished:
                result = "完成了";
                break;
            case Reject:
                result = "驳回了";
                break;
            case Ignore:
                result = "忽略了";
                break;
            default:
                result = "收到了";
                break;
        }
        return result;
    }
}
