/*
 * Map fragment that places markers only for surveillance devices received as events, and hands a
 * tapped marker's view to SurveillancePopActivity to open its video.
 */
package tc.sericulture.mulberry.ui;

import android.support.annotation.NonNull;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.base.Device;
import tc.sericulture.base.SurveillancePopActivity;

public final class MulberryPlotSurveillanceFragment
        extends MulberryPlotDeviceFragment
{
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(@NonNull Device device) {
        if (device.isSurveillance()) {
            setMarker(device);
        }
    }

    @Override
    public void onMarkerTap(View view, int x, int y) {
        SurveillancePopActivity.willPopVideoFromMulberryPlot(view);
    }

}
