/*
 * Full-screen video screen that inflates its data-binding layout, hands itself to the binding as
 * the activity variable, and forwards button actions to the embedded VideoPreviewFragment. PTZ
 * buttons carry a PTZCommand as their view tag: a press starts the command in the fragment and a
 * release or cancel stops it, while a view with no tag stops any motion. Screenshots are written
 * as JPEG files into the public pictures directory.
 */
package tc.video.hik;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Date;

import tc.video.hik.databinding.ActivityFullscreenVideoBinding;

public final class FullscreenVideoActivity extends Activity {

    public enum PTZCommand {
        // @formatter:off
        ZOOM_IN(11), ZOOM_OUT(12),   // 变倍
        FOCUS_NEAR(13), FOCUS_FAR(14),   // 聚焦
        IRIS_OPEN(15), IRIS_CLOSE(16),   // 光圈
        TILT_UP(21), TILT_DOWN(22),   // 倾斜
        PAN_LEFT(23), PAN_RIGHT(24),   // 平移
        UP_LEFT(25), UP_RIGHT(26),   // 上转
        DOWN_LEFT(27), DOWN_RIGHT(28);   // 下转
        // @formatter:on

        final int command;

        PTZCommand(int command) {
            this.command = command;
        }

        @Override
        public String toString() {
            return this.name();
        }
    }

    private VideoPreviewFragment fragment;

    @Keep
    public final ObservableBoolean canControlPTZ = new ObservableBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFullscreenVideoBinding binding = ActivityFullscreenVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setActivity(this);
        // Looked up after setContentView, because the fragment exists only once the layout is
        // inflated; every handler below relies on this being non-null.
        fragment = (VideoPreviewFragment) getFragmentManager().findFragmentById(R.id._the_frame);
    }

    @Keep
    public boolean willControlPTZ(@NonNull View v, @NonNull MotionEvent event) {
        final Object tag = v.getTag();
        if (tag == null)
            fragment.willStopPTZ();
        else if (tag instanceof PTZCommand) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_BUTTON_PRESS:
                    fragment.willControlPTZ((PTZCommand) tag, true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_BUTTON_RELEASE:
                    fragment.willControlPTZ((PTZCommand) tag, false);
                    break;
            }
        }

        // Returning false leaves the touch unconsumed, so the view still gets its normal press
        // handling; actions such as ACTION_MOVE, and tags of other types, change nothing.
        return false;
    }

    @Keep
    public void willCaptureScreen(@NonNull View v) {
        final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Proceeds when the directory already exists or can be created; otherwise shows a toast
        // and captures nothing.
        if (!(pictures.exists() && pictures.isDirectory()) && !pictures.mkdirs()) {
            Toast.makeText(this, "请确认SD卡可写", Toast.LENGTH_LONG).show();
            return;
        }

        // The name comes from the current time formatted as year, month, day, hour, minute and
        // second, so two captures within the same second share a name.
        final File jpeg = new File(pictures, String.valueOf(DateFormat.format("yyyyMMddkkmmss.jpg", new Date())));
        fragment.willCaptureScreen(jpeg, true);
    }

    @Keep
    public void willStopPTZ(@NonNull View v) {
        fragment.willStopPTZ();
    }
}
