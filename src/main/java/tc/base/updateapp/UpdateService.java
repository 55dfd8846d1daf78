/*
 * A started service that downloads one APK at a time. Builder packs the URL and three
 * notification-default flags into the start intent. onStartCommand reads them, builds a
 * NotificationProgress and runs download on a worker thread. The worker reports start, percent
 * updates, then success or error to that listener, and stops the service when done. The
 * downloading flag is shared between the main thread, which checks it, and the worker, which
 * clears it.
 */
package tc.base.updateapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update APK into the app's own download folder and reports its progress through
 * an UpdateProgressListener, which shows it as a notification. The notification flags are
 * Notification defaults (sound, vibration, lights); -1 means all of them.
 */
public class UpdateService extends Service {

    /**
     * Intent extra keys written by Builder.build and read back by onStartCommand; both sides must
     * use the same names.
     */
    private static final String DOWNLOAD_URL = "downloadUrl";
    private static final String DOWNLOAD_FLAG = "downloadNotificationFlag";
    private static final String SUCCESS_FLAG = "downloadSuccessNotificationFlag";
    private static final String ERROR_FLAG = "downloadErrorNotificationFlag";
    private static final String CHANNEL = "update";
    /**
     * Every stage posts under this one id, so each notify replaces the previous notification.
     */
    private static final int NOTIFICATION_ID = 0x5570;

    /**
     * Volatile because it is set on the main thread and cleared on the worker thread.
     */
    private volatile boolean downloading;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A second start while a download runs is ignored.
        if (intent == null || downloading) return START_NOT_STICKY;
        downloading = true;
        final String url = intent.getStringExtra(DOWNLOAD_URL);
        // A flag missing from the intent reads as 0, which asks for no sound, vibration or lights.
        final UpdateProgressListener listener = new NotificationProgress(
                intent.getIntExtra(DOWNLOAD_FLAG, 0),
                intent.getIntExtra(SUCCESS_FLAG, 0),
                intent.getIntExtra(ERROR_FLAG, 0));
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, listener);
                // Cleared before stopSelf, so a start that arrives after the download ends is
                // accepted again.
                downloading = false;
                stopSelf();
            }
        }, "UpdateService").start();
        return START_NOT_STICKY;
    }

    /**
     * The APK keeps the last path segment of its URL as its name.
     */
    @NonNull
    private static File apkFile(@NonNull Context context, @NonNull String url) {
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Example: "a/b/app.apk" gives "app.apk"; a URL ending in "/" gives an empty name and so
        // "update.apk".
        final String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(dir, name.isEmpty() ? "update.apk" : name);
    }

    private void download(@Nullable String url, @NonNull UpdateProgressListener listener) {
        listener.start();
        // A missing URL still shows the start notification before the error one.
        if (url == null) {
            listener.error();
            return;
        }
        final File file = apkFile(this, url);
        // The body is written to a sibling ".part" file and renamed at the end, so the final name
        // only appears for a complete download.
        final File part = new File(file.getPath() + ".part");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            final ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException(response.toString());
            // Creates the download folder, which the ".part" file shares.
            file.getParentFile().mkdirs();
            final long total = body.contentLength();
            long done = 0;
            int reported = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reported in whole percents, each once; an unknown length reports none.
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) listener.update(reported = progress);
                }
            }
            // A failed rename goes through the same catch as a network failure: the .part file is
            // removed and the error notification is shown.
            if (!part.renameTo(file)) throw new IOException("cannot write " + file);
            listener.success();
        } catch (IOException | IllegalArgumentException e) {
            Log.e("UpdateService", "download " + url, e);
            part.delete();
            listener.error();
        }
    }

    /**
     * Shows the download as one notification that is updated in place.
     */
    private final class NotificationProgress implements UpdateProgressListener {
        private final int downloadFlag, successFlag, errorFlag;
        private final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationProgress(int downloadFlag, int successFlag, int errorFlag) {
            this.downloadFlag = downloadFlag;
            this.successFlag = successFlag;
            this.errorFlag = errorFlag;
            // Channels exist only from API 26; there the channel's low importance, not
            // setDefaults, decides how these notifications alert.
            if (Build.VERSION.SDK_INT >= 26)
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "更新", NotificationManager.IMPORTANCE_LOW));
        }

        private NotificationCompat.Builder builder(@NonNull String text, int defaults) {
            return new NotificationCompat.Builder(UpdateService.this, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("应用更新")
                    .setContentText(text)
                    .setDefaults(defaults);
        }

        @Override
        public void start() {
            // Shows an indeterminate bar until the first percent arrives.
            manager.notify(NOTIFICATION_ID, builder("正在下载", downloadFlag).setProgress(100, 0, true).build());
        }

        @Override
        public void update(int progress) {
            // Progress updates ask for no defaults and alert only once, so the repeated notify
            // calls stay silent.
            manager.notify(NOTIFICATION_ID, builder("正在下载 " + progress + "%", 0).setOnlyAlertOnce(true)
                    .setProgress(100, progress, false).build());
        }

        @Override
        public void success() {
            // Replaces the progress notification under the same id, now without a progress bar.
            manager.notify(NOTIFICATION_ID, builder("下载完成", successFlag).setSmallIcon(android.R.drawable.stat_sys_download_done).build());
        }

        @Override
        public void error() {
            manager.notify(NOTIFICATION_ID, builder("下载失败", errorFlag).setSmallIcon(android.R.drawable.stat_notify_error).build());
        }
    }

    /**
     * Collects the download URL and notification flags, then starts the service.
     */
    public static final class Builder {
        @NonNull
        private final String downloadUrl;
        private int downloadNotificationFlag;
        private int downloadSuccessNotificationFlag;
        private int downloadErrorNotificationFlag;

        private Builder(@NonNull String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @NonNull
        public static Builder create(@NonNull String downloadUrl) {
            return new Builder(downloadUrl);
        }

        @NonNull
        public Builder setDownloadNotificationFlag(int flag) {
            downloadNotificationFlag = flag;
            return this;
        }

        @NonNull
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            downloadSuccessNotificationFlag = flag;
            return this;
        }

        @NonNull
        public Builder setDownloadErrorNotificationFlag(int flag) {
            downloadErrorNotificationFlag = flag;
            return this;
        }

        @NonNull
        public Builder build(@NonNull Context context) {
            // Only starts the service; a start that arrives while a download runs is dropped by
            // onStartCommand.
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra(DOWNLOAD_URL, downloadUrl)
                    .putExtra(DOWNLOAD_FLAG, downloadNotificationFlag)
                    .putExtra(SUCCESS_FLAG, downloadSuccessNotificationFlag)
                    .putExtra(ERROR_FLAG, downloadErrorNotificationFlag));
            return this;
        }
    }
}
