package tc.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * The app: holds what every screen reads (settings, preferences, resources, the server's address)
 * and installs the app's server before the first request.
 */
public class Application extends android.app.Application {

    private static Application instance;
    /** The manifest's meta-data, read once: every request asks for the base URL. */
    private static Bundle metaData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        metaData = readMetaData();
        try {
            // Loading this class makes it the server that every service is created from.
            Class.forName("tc.sericulture.base.Server");
        } catch (final ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public static Resources appResources() {
        return instance.getResources();
    }

    @NonNull
    public static SharedPreferences sharedPreferences() {
        return instance.getSharedPreferences(instance.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The version name of the installed app.
     */
    @NonNull
    public static String currentVersion() {
        try {
            return String.valueOf(instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @NonNull
    private Bundle readMetaData() {
        try {
            final ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (final PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaString(final String key, final String defaultValue) {
        final Object value = metaData.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getMetaInt(final String key, final int defaultValue) {
        final Object value = metaData.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * "http://host:port/", the host from the SERVICE_HOST preference, else the SERVICE_HOST meta
     * entry.
     */
    @NonNull
    public static String getBaseURL() {
        final String host = sharedPreferences().getString("SERVICE_HOST", getMetaString("SERVICE_HOST", "127.0.0.1"));
        return "http://" + host + ":" + getMetaInt("SERVICE_PORT", 80) + "/";
    }

    /**
     * A path the server gave, relative to its base URL, as an absolute URL; an absolute URL stays.
     */
    public static String toAbsoluteWebfileURL(final String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path;
        return getBaseURL() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
