/*
 * Retrofit interface for the POST calls used by the mulberry screens. Every call sends an Entity
 * as its request body. Most calls return the raw reply text, which callers parse themselves.
 * getMulberryPlotIrrigationAction returns a Maybe, so it can complete with no value.
 * getMenuPermission yields an Integer directly.
 */
package tc.sericulture.mulberry;

import android.support.annotation.NonNull;

import io.reactivex.Maybe;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.network.Entity;

public interface MulberryService {
    @POST("ParkInfoService.svc/GetParkDevices")
    Single<String> getMulberryPlotDeviceList(@NonNull @Body final Entity entity);

    @POST("ParkInfoService.svc/GetParkAllGraph")
    Single<String> getMulberryPlotGraph(@NonNull @Body final Entity entity);

    @POST("BaseService.svc/GetOrgTreeByUser")
    Single<String> getMulberryPlotList(@NonNull @Body final Entity entity);

    //园区管理 - 基地列表 - 基地详情 - 灌溉信息记录
    @POST("DeviceInfoService.svc/GetTopControllerRecord")
    Single<String> getMulberryPlotIrrigationLogs(@NonNull @Body final Entity entity);

    //园区管理 - 基地列表 - 基地详情 - 灌溉操作列表
    @POST("DeviceInfoService.svc/GetDeviceUnFinishOperate")
    Maybe<String> getMulberryPlotIrrigationAction(@NonNull @Body final Entity entity);

    @POST("DeviceControllService.svc/ControllController")
    Single<String> manipulateDevice(@NonNull @Body final Entity entity);

    /**
     * This is the only call whose reply is converted to a number instead of being returned as
     * text.
     */
    @POST("BaseService.svc/CheckUserOrgTypePermission")
    Single<Integer> getMenuPermission(@NonNull @Body final Entity entity);

    @POST("SensorReportService.svc/GetTotalAddupByValue")
    Single<String> getEvaporationDeviceValue(@NonNull @Body final Entity entity);

    @POST("SensorReportService.svc/GetTotalAddUp")
    Single<String> getRainfallDeviceValue(@NonNull @Body final Entity entity);

    /**
     * MulberryPlotItemHolder calls this with an OrgID body. It parses the reply to JSON and reads
     * its items as MulberryPlotTaskReportRecord.
     */
    @POST("TaskExecService.svc/GetTaskReportRecord")
    Single<String> getTaskReportRecord(@NonNull @Body final Entity entity);

    /**
     * Counterpart of getTaskReportRecord; the reply items are read as
     * MulberryPlotPestReportRecord.
     */
    @POST("TaskExecService.svc/GetPestReportRecord")
    Single<String> getPestReportRecord(@NonNull @Body Entity entity);
}
