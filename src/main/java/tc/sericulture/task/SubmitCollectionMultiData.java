/*
 * Builds the submission of collected records for an existing task execution, identified by
 * SubscribeID and TaskExecID taken from base. The items are wrapped together with their count, the
 * report flag as DataType, and the end date as DataTime. toString serializes the public fields
 * with fastjson.
 */
package tc.sericulture.task;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.util.Collection;
import java.util.Date;

import tc.base.OrgNode;
import tc.base.User;
import tc.base.network.Entity;
import tc.base.utils.UTCDateTimeFormat;

public final class SubmitCollectionMultiData {
    public final int SubscribeID;
    public final int TaskExecID;
    public final int OrgID;
    public final int DataID = 0;
    public final int UserID;
    public final String CollectionData;

    public SubmitCollectionMultiData(@NonNull OrgNode node,
                              @NonNull TaskBaseItem base,
                              @NonNull TaskReportTypeEnum type,
                              @NonNull ObservableField<Date> endDate,
                              @NonNull Collection collection) {
        OrgID = node.orgID;
        SubscribeID = base.SubscribeID;
        TaskExecID = base.TaskExecID;
        UserID = User.currentUser().userID;
        // endDate is read once here, so later changes to the observable do not change the stored
        // data.
        CollectionData = Entity.with("Items", collection)
                .put("Total", collection.size())
                .put("DataType", type.flag)
                .put("DataTime", UTCDateTimeFormat.format(endDate.get(), "yyyy/MM/dd HH:mm:ss"))
                .toJSONString();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
