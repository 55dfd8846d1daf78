/*
 * Holds one reminder parsed by fastjson from a JSON record, and moves it between Android
 * components through a Parcel. The JSON constructor normalises several fields and builds the
 * organisation from either the Remark JSON or the plain OrgID/OrgName fields, preferring the
 * remark. Two reminders count as the same when they share a fingerprint or a message ID. The
 * Parcel writer and reader must list the fields in the same order.
 */
package tc.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.base.utils.UTCDateTimeFormat;

/**
 * 系统提醒
 */
public final class Notification implements Parcelable {

    public static final String MESSAGE_ID = "MessageID";
    public static final String TITLE = "Title"; // 提醒标题
    public static final String SEND_TIME = "SendTime"; // 提醒发出时间
    public static final String CONTENT = "Content"; // 提醒内容
    public static final String READ_STATUS = "ReadStatus"; // 阅读状态
    public static final String SENDER_ID = "SenderID";
    public static final String SENDER_NAME = "NickName"; // 发送人名称
    public static final String SENDER_ICON = "HeadUrl"; // 发送人图标
    public static final String SENDER_TYPE = "SenderType";
    public static final String REMARK = "Remark";
    public static final String TYPE_ID = "TypeID";
    public static final String FINGER_PRINT = "FingerPrintGUID";

    @JSONCreator
    protected Notification(
            @JSONField(name = Notification.TITLE) final String title,
            @JSONField(name = Notification.SEND_TIME) final String timestamp,
            @JSONField(name = Notification.CONTENT) final String content,
            @JSONField(name = Notification.READ_STATUS) final int readStatus,
            @JSONField(name = "OrderIndex") final int orderIndex,
            @JSONField(name = Notification.SENDER_ID) final int senderID,
            @JSONField(name = Notification.SENDER_NAME) final String senderName,
            @JSONField(name = Notification.SENDER_ICON) final String senderIcon,
            @JSONField(name = Notification.SENDER_TYPE) final Integer senderType,
            @JSONField(name = Notification.MESSAGE_ID) final int messageID,
            @JSONField(name = Notification.TYPE_ID) final int typeID,
            @JSONField(name = Notification.FINGER_PRINT) final String uuid,
            @JSONField(name = OrgNode.OrgID) final Integer orgID,
            @JSONField(name = OrgNode.OrgName) final String orgName,
            @JSONField(name = Notification.REMARK) final String resRemark
    ) {
        // The raw SendTime text goes through UTCDateTimeFormat.parse with this pattern, and the
        // result, not the raw string, is what is kept.
        this.sendTime = UTCDateTimeFormat.parse(timestamp, "yyyy/MM/dd HH:mm");
        this.title = title;
        // String.valueOf keeps the field @NonNull: a missing Content becomes the four-character
        // text "null".
        this.content = String.valueOf(content);
        this.readStatus = readStatus;
        this.orderIndex = orderIndex;
        this.messageID = messageID;
        this.senderID = senderID;
        this.senderName = senderName;
        this.senderIcon = senderIcon;
        // A missing SenderType arrives as a null Integer and is stored as 0.
        this.senderType = senderType == null ? 0 : senderType;
        this.uuid = uuid;
        this.remark = resRemark;
        this.typeID = typeID;
        this.org = parseOrgNode(orgID, orgName, resRemark);
    }

    /**
     * An OrgID above zero inside the Remark JSON wins over the separate OrgID field. A missing or
     * non-positive one falls back to that field, and if it is also null there is no organisation.
     * The name follows the same order but only needs to be non-empty. Example: remark {"OrgID":7}
     * with orgID 3 and orgName "B" yields node 7 named "B"; an empty remark with orgID null yields
     * null.
     */
    @Nullable
    private static OrgNode parseOrgNode(@Nullable final Integer orgID, @Nullable final String orgName, @Nullable final String resRemark) {
        JSONObject remark = tryJSONObject(resRemark);
        // getIntValue yields 0 for an absent key, so 0 here means the remark had no usable ID.
        int theID = remark.getIntValue(OrgNode.OrgID);
        if (theID <= 0) {
            if (orgID == null) return null;
            theID = orgID;
        }
        String theName = remark.getString(OrgNode.OrgName);
        if (TextUtils.isEmpty(theName)) theName = orgName;
        return new OrgNode(theID, theName);
    }

    /**
     * Lets any remark text be read as JSON without throwing. Null or empty text, and text that
     * fails to parse such as a plain sentence, both give an empty object with no keys.
     */
    private static JSONObject tryJSONObject(@Nullable final String resRemark) {
        JSONObject remark;
        if (TextUtils.isEmpty(resRemark)) {
            remark = new JSONObject();
        } else {
            try {
                remark = JSON.parseObject(resRemark);
            } catch (Exception e) {
                remark = new JSONObject();
            }
        }
        return remark;
    }

    public final int orderIndex;
    public final int messageID;
    @NonNull
    public final CharSequence content;
    public final int senderID;
    public final CharSequence sendTime;
    public final CharSequence senderName;
    public final String senderIcon;
    public final int senderType;
    public final CharSequence title;
    public final int typeID;
    public final int readStatus;
    public final String remark;
    public final String uuid;
    @Nullable
    public final OrgNode org;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Notification that = (Notification) o;
        // Either match is enough: a shared non-null fingerprint, or an equal messageID even when
        // the fingerprints differ.
        return (uuid != null && uuid.equals(that.uuid)) || messageID == that.messageID;
    }

    @Override
    public int hashCode() {
        return messageID;
    }

    @Override
    public String toString() {
        // Serialises through fastjson, so the org field appears as its bare ID via
        // OrgNode.toJSONString.
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order here must match the Parcel constructor exactly. The CharSequence fields are
        // written as Strings; a null one stays null.
        dest.writeInt(this.orderIndex);
        dest.writeInt(this.messageID);
        dest.writeString(String.valueOf(this.content));
        dest.writeInt(this.senderID);
        dest.writeString(this.sendTime == null ? null : this.sendTime.toString());
        dest.writeString(this.senderName == null ? null : this.senderName.toString());
        dest.writeString(this.senderIcon);
        dest.writeInt(this.senderType);
        dest.writeString(this.title == null ? null : this.title.toString());
        dest.writeInt(this.typeID);
        dest.writeInt(this.readStatus);
        dest.writeString(this.remark);
        dest.writeString(this.uuid);
        // The org is written through its own writeToParcel; a null org is written as null and read
        // back as null.
        dest.writeParcelable(this.org, flags);
    }

    /**
     * Rebuilds the reminder without reparsing: sendTime and org are taken as stored, and the
     * CharSequence fields come back as Strings.
     */
    protected Notification(final Parcel in) {
        this.orderIndex = in.readInt();
        this.messageID = in.readInt();
        this.content = in.readString();
        this.senderID = in.readInt();
        this.sendTime = in.readString();
        this.senderName = in.readString();
        this.senderIcon = in.readString();
        this.senderType = in.readInt();
        this.title = in.readString();
        this.typeID = in.readInt();
        this.readStatus = in.readInt();
        this.remark = in.readString();
        this.uuid = in.readString();
        // OrgNode's class loader is passed so its CREATOR can be found when the Parcel is read in
        // another component.
        this.org = in.readParcelable(OrgNode.class.getClassLoader());
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(final Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(final int size) {
            return new Notification[size];
        }
    };
}
