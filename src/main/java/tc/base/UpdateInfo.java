/*
 * Carries an app-update record parsed from JSON and decides, against Application.currentVersion(),
 * whether it offers a newer version. The record can be cached as JSON in the calling activity's
 * private preferences and read back later, or passed on in a Parcel. hasNewerVersion is neither
 * serialised nor parceled. Each constructor recomputes it from the version string against
 * Application.currentVersion() at that moment.
 */
package tc.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class UpdateInfo implements Parcelable {

    public final static Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(final Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(final int size) {
            return new UpdateInfo[size];
        }
    };
    /**
     * Values of forceUpdate, read from IsMustUpdate; a missing flag counts as 0.
     */
    public final static int NORMAL_UPDATE = 1;
    public final static int FORCE_UPDATE = 2;
    public final static int MUTABLE_UPDATE = 0;
    private final static String VersionNo = "VersionNo";
    private final static String Description = "Description";
    private final static String APKPath = "APKPath";
    private final static String VersionTimeLong = "VersionTimeLong";
    private final static String IsMustUpdate = "IsMustUpdate";

    @JSONField(name = IsMustUpdate)
    public final int forceUpdate;

    @JSONField(name = VersionTimeLong)
    public final long date;

    @NonNull
    @JSONField(name = VersionNo)
    public final String version;

    @NonNull
    @JSONField(name = Description)
    public final String content;

    @NonNull
    @JSONField(name = APKPath)
    public final String path;

    @JSONField(serialize = false)
    public final boolean hasNewerVersion;

    @JSONCreator
    protected UpdateInfo(
            @JSONField(name = IsMustUpdate) final Integer forceUpdate,
            @JSONField(name = VersionNo) @Nullable final String version,
            @JSONField(name = Description) final String content,
            @JSONField(name = APKPath) final String path,
            @JSONField(name = VersionTimeLong) final Long date
    ) {
        // A null VersionNo means no update, so the field gets a placeholder label to stay @NonNull
        // and the flag is false. Once cached and read back, the placeholder is a non-null version,
        // and isNewer rejects it.
        if (version == null) {
            this.version = "已是最新版本";
            this.hasNewerVersion = false;
        } else {
            this.version = version;
            this.hasNewerVersion = isNewer(version);
        }
        // Missing numbers and texts default to 0 and empty strings so the @NonNull fields hold.
        this.forceUpdate = forceUpdate == null ? 0 : forceUpdate;
        this.content = content == null ? "" : content;
        this.path = path == null ? "" : path;
        this.date = date == null ? 0 : date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.forceUpdate);
        dest.writeLong(this.date);
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.path);
    }

    private UpdateInfo(final Parcel in) {
        this.forceUpdate = in.readInt();
        this.date = in.readLong();
        this.version = in.readString();
        this.content = in.readString();
        this.path = in.readString();
        // Recomputed rather than read, since writeToParcel does not store it.
        this.hasNewerVersion = isNewer(version);
    }

    /**
     * Compares the dot-separated parts as numbers, so 1.10 is newer than 1.9. Text that is no
     * version, like the placeholder above, is never newer.
     */
    private static boolean isNewer(@NonNull final String version) {
        // Shorter versions are padded with zeros, so "2.0" equals "2" and "1.2.1" is newer than
        // "1.2". An equal version is not newer. A non-numeric part on either side ends the
        // comparison with false.
        final String[] remote = version.split("\\."), local = Application.currentVersion().split("\\.");
        try {
            for (int i = 0; i < Math.max(remote.length, local.length); i++) {
                final int r = i < remote.length ? Integer.parseInt(remote[i]) : 0;
                final int l = i < local.length ? Integer.parseInt(local[i]) : 0;
                if (r != l) return r > l;
            }
        } catch (final NumberFormatException notAVersion) {
            return false;
        }
        return false;
    }

    @Nullable
    public final static UpdateInfo from(@NonNull final Activity activity) {
        // getPreferences is private to this activity's class, so from and cacheTo only see each
        // other's data when called on the same activity class.
        final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        final String json = preferences.getString(UpdateInfo.class.getSimpleName(), "");
        // Returns null when nothing has been cached.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UpdateInfo.class);
    }

    public final void cacheTo(@NonNull final Activity activity) {
        final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // apply writes in the background. The stored JSON omits hasNewerVersion, which from
        // recomputes.
        preferences.edit().putString(UpdateInfo.class.getSimpleName(), JSON.toJSONString(this)).apply();
    }

}
