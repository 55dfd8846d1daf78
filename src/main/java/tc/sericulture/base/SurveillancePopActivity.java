/*
 * Shows live video from one surveillance device in a small pop-up activity. The static helpers
 * read the clicked view's tag, show a short Snackbar naming the offline device or room, and
 * otherwise launch this activity with a title and device ID. onCreate reads those extras, inflates
 * the layout and logs the embedded VideoPreviewFragment into the device.
 */
package tc.sericulture.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tc.base.Device;
import tc.base.OrgNode;
import tc.sericulture.silkworm.SilkwormBuildingDetail;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.video.hik.VideoPreviewFragment;

public final class SurveillancePopActivity extends AppCompatActivity {

    private VideoPreviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        setTitle(intent.getCharSequenceExtra("title"));
        // If the extra is absent, the device ID falls back to 0.
        final int deviceID = intent.getIntExtra("", 0);

        setContentView(R.layout.activity_surveillance_pop);
        // The layout must hold a VideoPreviewFragment under this ID, or the cast or the login call
        // fails.
        fragment = (VideoPreviewFragment) getFragmentManager().findFragmentById(R.id.fragment);

        fragment.login(deviceID);
    }

    /**
     * Passes the tapped view to the fragment's full-screen transition, then closes this pop-up.
     */
    @Keep
    public void willSegueToFullscreen(@NonNull View v) {
        fragment.willSegueToFullscreen(v);
        finish();
    }

    /**
     * Both extras written here are read back in onCreate under the same keys.
     */
    private static void start(@NonNull Context context, CharSequence title, int surveillanceID) {
        context.startActivity(new Intent(context, SurveillancePopActivity.class).putExtra("", surveillanceID).putExtra("title", title));
    }

    /**
     * Only a Device tag is handled; any other tag makes the tap do nothing.
     */
    public static void willPopVideoFromMulberryPlot(@NonNull View v) {
        final Object tag = v.getTag();
        if (tag instanceof Device) {
            Device surveillance = (Device) tag;
            if (surveillance.isOffline())
                Snackbar.make(v, (surveillance.name + "目前不在线"), Snackbar.LENGTH_SHORT).show();
            else
                start(v.getContext(), surveillance.name, surveillance.deviceID);
        }
    }

    /**
     * The title comes from the building argument, while the online state and camera ID come from
     * the detail object in the view's tag.
     */
    public static void willPopVideoFromSilkwormBuilding(@NonNull View v, @NonNull OrgNode building) {
        final Object detail = v.getTag();
        if (detail instanceof SilkwormBuildingDetail) {
            SilkwormBuildingDetail buildingDetail = (SilkwormBuildingDetail) detail;
            if (!buildingDetail.online)
                Snackbar.make(v, building.orgName + "摄像头目前不在线", Snackbar.LENGTH_SHORT).show();
            else
                start(v.getContext(), building.orgName, buildingDetail.surveillanceID);
        }
    }

    /**
     * The room's list item in the tag supplies the name, online state and camera ID.
     */
    @Keep
    public static final void willPopVideoFromSilkwormRoom(@NonNull View v) {
        final Object roomDetail = v.getTag();
        if (roomDetail instanceof SilkwormRoomListItem) {
            SilkwormRoomListItem silkwormRoomListItem = (SilkwormRoomListItem) roomDetail;
            if (!silkwormRoomListItem.online)
                Snackbar.make(v, silkwormRoomListItem.orgName + "摄像头目前不在线", Snackbar.LENGTH_SHORT).show();
            else
                start(v.getContext(), silkwormRoomListItem.orgName, silkwormRoomListItem.surveillanceID);
        }
    }

}
