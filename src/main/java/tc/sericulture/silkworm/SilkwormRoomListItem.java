/*
 * Room entry of the organisation tree, parsed by fastjson from the room list response and passed
 * between Android components as a Parcelable. The JSON constructor fills the OrgNode base as a
 * room node and sets every missing value to 0, false or empty text. Temperature and humidity lose
 * their unit sign and are reformatted as bare numbers. writeToParcel and the private Parcel
 * constructor must keep the same field order after the base state. The SilkwormRoomPeriodData
 * getters expose the room's current variety and period.
 */
package tc.sericulture.silkworm;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

import tc.base.OrgNode;
import tc.base.OrgType;

@SuppressWarnings("unused")
public final class SilkwormRoomListItem extends OrgNode implements SilkwormRoomPeriodData, Parcelable {
    /**
     * Parcelable factory; it rebuilds rooms through the private Parcel constructor.
     */
    public static final Creator<SilkwormRoomListItem> CREATOR = new Creator<SilkwormRoomListItem>() {
        @Override
        public SilkwormRoomListItem createFromParcel(Parcel source) {
            return new SilkwormRoomListItem(source);
        }

        @Override
        public SilkwormRoomListItem[] newArray(int size) {
            return new SilkwormRoomListItem[size];
        }
    };
    @JSONField
    public final int subscribeID;
    @JSONField
    public final int varietyID;
    @JSONField
    public final CharSequence varietyName;
    @JSONField
    public final int periodID;
    @JSONField
    public final CharSequence periodName;
    @JSONField
    public final int currentProductID;
    @JSONField
    public final int currentYearID;
    @JSONField
    public final int batchID;

    @JSONField
    public final int surveillanceID;
    @JSONField
    public final boolean online;
    @JSONField
    public final CharSequence temperature, humidity;

    @Override
    public CharSequence getPeriodName() {
        return periodName;
    }

    @Override
    public CharSequence getVarietyName() {
        return varietyName;
    }

    @Override
    public int getSubscribeID() {
        return subscribeID;
    }

    @Override
    public int getPeriodID() {
        return periodID;
    }

    @JSONCreator
    protected SilkwormRoomListItem(@JSONField(name = "OrgID") int orgID,
                                   @JSONField(name = "OrgName") String orgName,
                                   @JSONField(name = "Temperature") String temperature,
                                   @JSONField(name = "Humidity") String humidity,
                                   @JSONField(name = "DeviceID") Integer surveillanceID,
                                   @JSONField(name = "ContactStatus") Integer online,
                                   @JSONField(name = "CurrYearID") Integer currentYearID,
                                   @JSONField(name = SilkwormRoomPeriodData.BatchID) Integer batchID,
                                   @JSONField(name = "CurrPeriodID") Integer periodID,
                                   @JSONField(name = PeriodName) String periodName,
                                   @JSONField(name = "CurrProductID") Integer currentProductID,
                                   @JSONField(name = SilkwormRoomPeriodData.VarietyID) Integer varietyID,
                                   @JSONField(name = SilkwormRoomPeriodData.VarietyName) String varietyName,
                                   @JSONField(name = SilkwormRoomPeriodData.SubscribeID) Integer subscribeID) {
        // The base node receives the ID, the name, a fixed 0, the string "." followed by the ID
        // (".42" for OrgID 42) and the room org type value.
        super(orgID, orgName, 0, "." + orgID, OrgType.ROOM.value);
        this.subscribeID = subscribeID == null ? 0 : subscribeID;
        this.varietyID = varietyID == null ? 0 : varietyID;
        this.varietyName = varietyName == null ? "" : varietyName;
        this.periodID = periodID == null ? 0 : periodID;
        this.periodName = periodName == null ? "" : periodName;
        this.currentProductID = currentProductID == null ? 0 : currentProductID;
        this.currentYearID = currentYearID == null ? 0 : currentYearID;
        this.batchID = batchID == null ? 0 : batchID;
        this.surveillanceID = surveillanceID == null ? 0 : surveillanceID;
        // ContactStatus counts as online only when it equals 1.
        this.online = online != null && online == 1;
        // Unlike SilkwormBuildingDetail, no unit is kept: "26.35°C" becomes "26.4" and "70%"
        // becomes "70", because the sign is stripped before parsing.
        this.temperature = format(temperature, "°C", "%2.1f");
        this.humidity = format(humidity, "%", "%2.0f");
    }

    /**
     * Returns empty text when value is null, non-numeric or "NaN"; the NullPointerException from
     * replace on null is swallowed too. f stays NaN in every failure case, so one check covers
     * them all.
     */
    private static CharSequence format(String value, String replaceString, String format) {
        float f = Float.NaN;
        try {
            f = Float.parseFloat(value.replace(replaceString, ""));

        } catch (Exception ignored) {
        }
        if (Float.isNaN(f))
            return "";
        // Locale.CHINA fixes '.' as the decimal separator. The width 2 only pads single digits
        // with a leading space, so 5 with "%2.0f" gives " 5".
        return String.format(Locale.CHINA, format, f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor exactly. Reordering only one side mismatches the ints
        // and strings read back.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.varietyID);
        // CharSequence fields travel as plain strings, so any text styling is lost and they come
        // back as String.
        dest.writeString(String.valueOf(this.varietyName));
        dest.writeInt(this.currentProductID);
        dest.writeString(String.valueOf(this.periodName));
        dest.writeString(String.valueOf(this.temperature));
        dest.writeString(String.valueOf(this.humidity));
        dest.writeInt(this.surveillanceID);
        dest.writeInt(this.periodID);
        dest.writeInt(this.subscribeID);
        dest.writeInt(this.online ? 1 : 0);
        dest.writeInt(this.currentYearID);
        dest.writeInt(this.batchID);
    }

    /**
     * Reads the base OrgNode state first, then each field in the sequence writeToParcel wrote.
     */
    private SilkwormRoomListItem(Parcel in) {
        super(in);
        this.varietyID = in.readInt();
        this.varietyName = in.readString();
        this.currentProductID = in.readInt();
        this.periodName = in.readString();
        this.temperature = in.readString();
        this.humidity = in.readString();
        this.surveillanceID = in.readInt();
        this.periodID = in.readInt();
        this.subscribeID = in.readInt();
        // online travels as an int, 1 for true and 0 for false.
        this.online = in.readInt() == 1;
        this.currentYearID = in.readInt();
        this.batchID = in.readInt();
    }
}
