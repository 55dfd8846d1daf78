/*
 * Represents a mulberry plot as an OrgNode with one extra NextAvailableTime string. It is built by
 * fastjson from server JSON or rebuilt from a Parcel.
 */
package tc.sericulture.mulberry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.base.OrgNode;
import tc.base.utils.UTCDateTimeFormat;

/**
 * 桑园
 */

public final class MulberryPlotItem extends OrgNode {
    /**
     * Rebuilds a plot through the private Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<MulberryPlotItem> CREATOR = new Parcelable.Creator<MulberryPlotItem>() {
        @Override
        public MulberryPlotItem createFromParcel(Parcel source) {
            return new MulberryPlotItem(source);
        }

        @Override
        public MulberryPlotItem[] newArray(int size) {
            return new MulberryPlotItem[size];
        }
    };

    /**
     * 下次可用时间 yyyy/MM/dd
     */
    @JSONField
    public final String NextAvailableTime;

    @JSONCreator
    @SuppressWarnings("all") // 这个构造器供fastjson反序列化使用
    protected MulberryPlotItem(
        @JSONField(name = "OrgID") int orgID,
        @JSONField(name = "OrgName") String orgName,
        @JSONField(name = "pId") int parentID,
        @JSONField(name = "TreeCode") String treeCode,
        @JSONField(name = "OrgType") int orgType,
        @JSONField(name = "NextAvailableTime") String nextAvailableTime
    ) {
        super(orgID, orgName, parentID, treeCode, orgType);
        // Null or empty input is stored as ""; anything else goes through UTCDateTimeFormat.parse
        // with the yyyy/MM/dd pattern.
        this.NextAvailableTime = TextUtils.isEmpty(nextAvailableTime) ? "" : UTCDateTimeFormat.parse(nextAvailableTime, "yyyy/MM/dd");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the OrgNode fields, and the Parcel constructor reads it last, so the write
        // and read orders must stay in step.
        dest.writeString(this.NextAvailableTime);
    }

    private MulberryPlotItem(Parcel in) {
        super(in);
        this.NextAvailableTime = in.readString();
    }
}
