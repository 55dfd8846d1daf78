/*
 * Holds one device as read from the server's JSON through fastjson's JSONField names. It derives
 * the device's states (offline, alerting, fault, working) and the text and color of its reading.
 * It also travels between components as a Parcelable, whose write and read order must match field
 * for field. Two devices are equal when their deviceID values match, whatever their other fields,
 * so hashed collections keep one entry per device id.
 */
package tc.base;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

/**
 * A device of an org as the server lists it (ParkInfoService GetParkDevices). Identity is deviceID
 * alone.
 */
public class Device implements Parcelable {

    public final static Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(final Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(final int size) {
            return new Device[size];
        }
    };

    @JSONField(name = "DeviceID")
    public int deviceID;
    /** One of the DeviceType ids. */
    @JSONField(name = "DeviceTypeID")
    public int type;
    /** 18 is an irrigation valve. */
    @JSONField(name = "SubTypeID")
    public int subType;
    /** 1 is on (working), 0 is off; any other value is a fault. */
    @JSONField(name = "Status")
    public int state;
    /** 1 is online. */
    @JSONField(name = "ContactStatus")
    public int contactStatus;
    @JSONField(name = "IsWarning")
    public int warning;
    @JSONField(name = "DeviceName")
    public String name;
    @JSONField(name = "Value")
    public String value;
    @JSONField(name = "UnitName")
    public String unit;
    /** Position in the layout diagram's coordinate space. */
    @JSONField(name = "PointX")
    public double x;
    @JSONField(name = "PointY")
    public double y;

    public Device() {
    }

    @JSONField(name = "DeviceFullName")
    public void setFullName(final String fullName) {
        if (TextUtils.isEmpty(this.name)) this.name = fullName;
    }

    public boolean isOffline() {
        // Any contactStatus other than 1, including 0 and unknown codes, counts as offline.
        return this.contactStatus != 1;
    }

    public boolean isAlerting() {
        return this.warning == 1;
    }

    public boolean hasException() {
        // Example: a state of 2 or -1 is a fault; 0 and 1 are not.
        return this.state != 0 && this.state != 1;
    }

    public boolean isSurveillance() {
        return DeviceType.valueOf(this.type) == DeviceType.Surveillance;
    }

    public boolean isWorking() {
        return this.state == 1;
    }

    /**
     * The value in its type's format followed by the unit, e.g. "23.5°C"; "--" while there is no
     * value.
     */
    @NonNull
    public String getDeviceValue() {
        if (TextUtils.isEmpty(this.value)) return "--";
        final DeviceType t = DeviceType.valueOf(this.type);
        String text = this.value;
        // A "%s" format is skipped so the text stays as sent: formatting the parsed float would
        // turn "7" into "7.0".
        if (!TextUtils.isEmpty(t.defaultValueFormat) && !"%s".equals(t.defaultValueFormat)) {
            try {
                // Example: a format of "%.1f" turns "23.456" into "23.5". A value that is not a
                // number keeps its raw text. Locale.US keeps the decimal point a dot.
                text = String.format(Locale.US, t.defaultValueFormat, Float.parseFloat(this.value));
            } catch (final NumberFormatException ignored) {
            }
        }
        // The device's own unit comes first; the type's default unit is used only when the
        // device's unit is empty.
        return text + (TextUtils.isEmpty(this.unit) ? t.defaultUnit : this.unit);
    }

    /**
     * Grey while offline, red while alerting, else dark.
     */
    public int getValueTextColor() {
        // Offline is checked first, so an offline device that also alerts shows grey.
        return isOffline() ? Color.GRAY : isAlerting() ? Color.RED : Color.DKGRAY;
    }

    @NonNull
    public Device setValue(final String value) {
        this.value = value;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a Device.
        if (o == null || getClass() != o.getClass()) return false;
        return this.deviceID == ((Device) o).deviceID;
    }

    @Override
    public int hashCode() {
        // The id alone, which is consistent with equals.
        return this.deviceID;
    }

    @Override
    public String toString() {
        return String.valueOf(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The constructor below reads the fields back in exactly this order; a field added here
        // must be added there at the same position.
        dest.writeInt(this.deviceID);
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeInt(this.state);
        dest.writeInt(this.contactStatus);
        dest.writeInt(this.warning);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.unit);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
    }

    protected Device(final Parcel in) {
        this.deviceID = in.readInt();
        this.type = in.readInt();
        this.subType = in.readInt();
        this.state = in.readInt();
        this.contactStatus = in.readInt();
        this.warning = in.readInt();
        this.name = in.readString();
        this.value = in.readString();
        this.unit = in.readString();
        this.x = in.readDouble();
        this.y = in.readDouble();
    }
}
