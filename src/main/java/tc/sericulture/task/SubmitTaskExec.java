/*
 * Marks an existing task execution as finished. It copies the task identity from a TaskBaseItem
 * and adds the organization, the current user, the finished status and the real start and end
 * times. The org-node constructor sends no SubmitData and leaves ExecNoteContent null. The
 * silkworm-room constructor adds the submitted items and a note.
 */
package tc.sericulture.task;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collection;
import java.util.Date;

import tc.base.OrgNode;
import tc.base.User;
import tc.base.network.Entity;
import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.SilkwormTaskSubmitDataItem;
import tc.sericulture.silkworm.task.module.ExecNoteContent;

public final class SubmitTaskExec extends TaskBaseItem {
    @JSONField
    public final int OrgID;
    @JSONField
    public final int UserID;
    @JSONField
    public final int SubmitStatus;
    @JSONField
    public final String RealStartTime;
    @JSONField
    public final String RealEndTime;
    @JSONField
    public final String SubmitData;
    /**
     * This is the only field that is not final, because only the silkworm-room constructor sets
     * it.
     */
    @JSONField
    public String ExecNoteContent;

    public SubmitTaskExec(@NonNull TaskBaseItem base,
                   @NonNull OrgNode orgNode,
                   @NonNull ObservableField<Date> start,
                   @NonNull ObservableField<Date> end) {
        // super(base) must run first. It copies the identity fields, including the ReceiverID and
        // ReceiverType that the second constructor reads when it builds SubmitData.
        super(base);
        OrgID = orgNode.orgID;
        UserID = User.currentUser().userID;
        SubmitStatus = TaskExecState.Finished.value;
        RealStartTime = UTCDateTimeFormat.format(start.get(), "yyyy/MM/dd HH:mm:ss");
        RealEndTime = UTCDateTimeFormat.format(end.get(), "yyyy/MM/dd HH:mm:ss");
        SubmitData = null;
    }

    public SubmitTaskExec(@NonNull TaskBaseItem base,
                   @NonNull SilkwormRoomListItem room,
                   @NonNull ObservableField<Date> startTime,
                   @NonNull ObservableField<Date> endTime,
                   @NonNull Collection<SilkwormTaskSubmitDataItem> collection,
                   @NonNull ExecNoteContent taskNote) {
        super(base);
        OrgID = room.orgID;
        UserID = User.currentUser().userID;
        // The note is stored as a JSON string, so it is sent as nested JSON text rather than as an
        // object.
        ExecNoteContent = taskNote.toJSONString();
        SubmitStatus = TaskExecState.Finished.value;//固定已完成
        RealStartTime = UTCDateTimeFormat.format(startTime.get(), "yyyy/MM/dd HH:mm:ss");
        RealEndTime = UTCDateTimeFormat.format(endTime.get(), "yyyy/MM/dd HH:mm:ss");
        // Items go under the key "DataItem" here, with the count and the receiver from the copied
        // identity.
        SubmitData = Entity.with("DataItem", collection)
                .put("Total", collection.size())
                .put("ObjectID", ReceiverID)
                .put("ObjectType", ReceiverType)
                .toJSONString();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
