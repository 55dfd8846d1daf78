/*
 * Retrofit endpoint declarations for the silkworm screens. Each method POSTs an Entity as the
 * request body to a relative service path and returns the raw response body as a String inside an
 * RxJava Single. Parsing the JSON is left to the caller. The request is sent only when the
 * returned Single is subscribed.
 */
package tc.sericulture.silkworm;

import android.support.annotation.NonNull;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.network.Entity;

@SuppressWarnings({"HardCodedStringLiteral", "unused"})
public interface SilkwormService {
    // The building list comes from the user's organisation tree service, not from the park info
    // service used by most other calls.
    @POST("BaseService.svc/GetOrgTreeByUser")
    Single<String> getSilkwormBuildingList(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetBuilddingInfo")
    Single<String> getSilkwormBuildingDetail(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetSilkwormInfoList")
    Single<String> getSilkwormRoomList(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetParkDevices")
    Single<String> getSilkwormRoomDeviceList(@Body @NonNull Entity request);

    @POST("BusinessRuleService.svc/GetParkDevicePeriodRule")
    Single<String> getSilkwormRoomDeviceAlert(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetSilkwormInfoDetail")
    Single<String> getSilkwormRoomInfo(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetBeforeBatchID")
    Single<String> getBatchID(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetBatchVariety")
    Single<String> getBatchVariety(@Body @NonNull Entity request);

    @POST("ParkInfoService.svc/GetTransferSilkwormRoom")
    Single<String> getSilkwormTransferRoomList(@Body @NonNull Entity request);

    @POST("TaskExecService.svc/GetDailyTaskList")
    Single<String> getSilkwormTaskList(@Body @NonNull Entity request);
}
