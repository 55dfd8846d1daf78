/*
 * Declares base, sensor-report, material and video endpoints, each a JSON POST whose body the
 * caller builds. Only getLatestVersion returns a Retrofit Call; the others return RxJava Singles,
 * most carrying the raw reply as a String.
 */
package tc.base.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.UpdateInfo;

public interface BaseService {
    @POST("BaseService.svc/GetNewestVersion")
    Call<UpdateInfo> getLatestVersion(@Body @NonNull Entity entity);

    @POST("SensorReportService.svc/GetDeviceRecordPerHourByDate")
    Single<String> getDeviceRecordPerHourByDate(@Body @NonNull Entity entity);

    @POST("BaseMaterialService.svc/GetMaterialNameList")
    Single<String> getMaterialNameList(@Body @NonNull Entity entity);

    /**
     * Takes a ready-made String body instead of an Entity, so the caller writes the JSON text
     * itself.
     */
    @POST("SensorReportService.svc/GetAddUpRecord")
    Single<String> getDevicesAddUpRecordByDate(@Body @NonNull String entity);

    @POST("VedioMonitorService.svc/GetVideoDeviceByID")
    Single<JSONObject> getSurveillanceParams(@Body @NonNull Entity entity);
}
