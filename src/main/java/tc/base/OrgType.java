/*
 * Names the levels of the organisation tree, each with a display label and a numeric code. Both
 * JSON output and Parcels carry only that code. Reading a Parcel maps the code back through
 * valueOf to the shared constant.
 */
package tc.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONAware;

public enum OrgType implements JSONAware, Parcelable {
    ROOT("根节点", 0),
    GROUP("集团", 10),
    CROP("公司", 20),
    AREA("区域", 30),
    ORGS("分公司", 40),
    FARM("园区", 50),
    BUILDING("楼栋", 55),
    SURVEILLANCE("监控区域", 57),
    PLOT("地块", 90),
    ROOM("蚕室", 95);

    @NonNull
    private final static SparseArray<OrgType> reverseMap = new SparseArray<>(values().length);

    static {
        for (OrgType type : values()) reverseMap.append(type.value, type);
    }

    @NonNull
    public final CharSequence name;
    public final int value;

    OrgType(@NonNull final CharSequence name, final int value) {
        this.value = value;
        this.name = name;
    }

    @Override
    public final String toString() {
        // Returns the display label, not the constant name; Enum.valueOf(String) still expects the
        // constant name.
        return String.valueOf(this.name);
    }

    @NonNull
    public final static OrgType valueOf(final int typeID) {
        // Any unlisted code, such as 60, falls back to ROOT.
        return reverseMap.get(typeID, OrgType.ROOT);
    }

    @Override
    public final String toJSONString() {
        return String.valueOf(this.value);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeInt(this.value);
    }

    @NonNull
    public final static Creator<OrgType> CREATOR = new Creator<OrgType>() {
        @Override
        public OrgType createFromParcel(final Parcel in) {
            return OrgType.valueOf(in.readInt());
        }

        @Override
        public OrgType[] newArray(final int size) {
            return new OrgType[size];
        }
    };
}
