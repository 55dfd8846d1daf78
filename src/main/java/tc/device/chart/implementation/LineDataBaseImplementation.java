/*
 * Supplies the request and the data pipeline shared by line-style charts, leaving subclasses only
 * the per-record collector. newEntity puts the device ID, the device type as table ID, the
 * organisation, the start and end times and a top count into one request entity. getChartData
 * sends it to the per-hour record service, parses the reply and takes its Record object. The items
 * array is flattened into single JSON objects, and each one is handed to the subclass collector,
 * which adds it to the given CombinedData.
 */
package tc.device.chart.implementation;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.CombinedData;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import tc.base.Device;
import tc.base.DeviceType;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.utils.RxJava2;

abstract class LineDataBaseImplementation extends ChartDataBaseImplementation {
    LineDataBaseImplementation(@NonNull DeviceType type, @NonNull ObservableField<CombinedData> data) {
        super(type, data);
    }

    @Override
    @NonNull
    protected final Entity newEntity(int orgID, @NonNull Device device, @NonNull String start, @NonNull String endAt, int topNum) {
        return Entity.with("DeviceID", device.deviceID)
                .put(TableID, device.type)
                .put("OrgID", orgID)
                .put(StartDateTime, start)
                .put(EndDateTime, endAt)
                .put(TopNum, topNum);
    }

    /**
     * Called once per request while the chain is assembled, before any record arrives, with the
     * same CombinedData that collectInto fills.
     */
    @NonNull
    protected abstract BiConsumer<CombinedData, JSONObject> newCollector(CombinedData currentData);

    @Override
    @NonNull
    protected final Single<CombinedData> getChartData(@NonNull Entity entity, @NonNull CombinedData currentData) {
        // Parsing runs on the computation scheduler. Collection then moves to the single shared
        // scheduler, so every collector call for a request runs on one thread. collectInto emits
        // currentData itself once all items are added.
        return Server.baseService()
                .getDeviceRecordPerHourByDate(entity)
                .observeOn(Schedulers.computation())
                .map(RxJava2.fromStringToJSON)
                .map(RxJava2.getJSONObject("Record"))
                .flattenAsFlowable(RxJava2.getItemsArray)
                .cast(JSONObject.class)
                .observeOn(Schedulers.single())
                .collectInto(currentData, newCollector(currentData));
    }
}
