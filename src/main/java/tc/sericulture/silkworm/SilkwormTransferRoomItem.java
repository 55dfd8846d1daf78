/*
 * Candidate room for a silkworm transfer, parsed by fastjson together with its parent
 * organisation. Its text form is its display label, and its orgID is the value that
 * SilkwormTaskSubmitDataItem submits for a transfer.
 */
package tc.sericulture.silkworm;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("unused")
public final class SilkwormTransferRoomItem {
    public final int orgID;
    public final String orgName;
    public final int parentOrgID;

    private final String parentOrgName;

    @JSONCreator
    public SilkwormTransferRoomItem(@JSONField(name = "OrgID") int orgID, @JSONField(name = "OrgName") String orgName,
                             @JSONField(name = "ParentOrgID") int parentOrgID, @JSONField(name = "ParentOrgName") String parentOrgName) {
        this.orgID = orgID;
        this.orgName = orgName;
        this.parentOrgID = parentOrgID;
        this.parentOrgName = parentOrgName;
    }

    @Override
    public String toString() {
        // With a parent name the label reads "parent > room", so "Building A" and "Room 3" give
        // "Building A > Room 3". A null or empty parent name shows the room name alone.
        return TextUtils.isEmpty(parentOrgName) ? orgName : parentOrgName + " > " + orgName;
    }
}
