/*
 * Sends a request to the video monitor service: getSurveillanceParams builds a JSON body with the
 * device ID and a fixed command ID, and returns the pending Single from the cached proxy.
 */
package tc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

public final class VideoService {

    private VideoService() {
    }

    public static final @NonNull Single<JSONObject> getSurveillanceParams(int deviceID) {
        final JSONObject entity = new JSONObject();
        entity.put("DeviceID", deviceID);
        entity.put("CmdID", 4);
        return Server.videoMonitorService().getSurveillanceParams(entity);
    }

}
