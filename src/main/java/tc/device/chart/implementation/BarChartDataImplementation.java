/*
 * Builds bar charts from hourly summed records, one BarDataSet per device. getChartData posts the
 * request, unwraps the Devices object and its items, and turns each device record into a data set
 * whose entries come from that record's own item list; each set is then merged into the base
 * CombinedData by its label. The BiConsumer and Function fields wrap the static helpers so they
 * can be passed into RxJava operators. copyCombinedData puts a copy of the first data set into new
 * BarData and CombinedData objects.
 */
package tc.device.chart.implementation;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import tc.base.Device;
import tc.base.DeviceType;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.utils.IndexSafeArrayList;
import tc.base.utils.RxJava2;

final class BarChartDataImplementation extends ChartDataBaseImplementation {

    /**
     * Key used in the request for the device list and in the reply for the object holding the
     * per-device records.
     */
    private static final String Devices = "Devices";

    @NonNull
    private static final BiConsumer<CombinedData, IBarDataSet> appendTo = new BiConsumer<CombinedData, IBarDataSet>() {
        @Override
        public void accept(CombinedData combinedData, IBarDataSet barDataSet) throws Exception {
            BarChartDataImplementation.appendTo(combinedData, barDataSet);
        }
    };

    /**
     * Parses the AddUpDateN text to the hour; fromBarEntryDate locks it because this one static
     * instance is shared by every parsing thread.
     */
    @NonNull
    private static final DateFormat BarDateFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);

    @NonNull
    private static final Function<JSONObject, BarEntry> newBarEntry = new Function<JSONObject, BarEntry>() {
        @Override
        public BarEntry apply(JSONObject jsonObject) throws Exception {
            return BarChartDataImplementation.newBarEntry(jsonObject);
        }
    };

    @NonNull
    private static final BiConsumer<BarDataSet, BarEntry> addEntryOrdered = new BiConsumer<BarDataSet, BarEntry>() {
        @Override
        public void accept(BarDataSet barDataSet, BarEntry barEntry) throws Exception {
            barDataSet.addEntryOrdered(barEntry);
        }
    };

    /**
     * An instance field rather than static, because it passes this object's device type to each
     * new data set.
     */
    @NonNull
    private final Function<JSONObject, Single<BarDataSet>> toBarDataSet = new Function<JSONObject, Single<BarDataSet>>() {
        @Override
        public Single<BarDataSet> apply(JSONObject record) throws Exception {
            return BarChartDataImplementation.toBarDataSet(record, type);
        }
    };

    BarChartDataImplementation(@NonNull DeviceType type, @NonNull ObservableField<CombinedData> data) {
        super(type, data);
    }

    @Override
    public void setupChart(@NonNull CombinedChart chart) {
        super.setupChart(chart);
        // Bars start at zero, and tick labels use the device type as formatter.
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setValueFormatter(type);
    }

    @Override
    @NonNull
    protected CombinedData newEmptyCombinedData(boolean isLatestData) {
        BarData barData = new BarData();
        barData.setValueFormatter(type);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);

        return combinedData;
    }

    @Override
    @NonNull
    protected Entity newEntity(int orgID, @NonNull Device device, @NonNull String startDate, @NonNull String endAtDate, int topNum) {
        // Asks for hourly totals for this device only; the device type fills both TableID and
        // DeviceTypeID, and topNum comes from the caller (5 for a same-day range, days times 24
        // otherwise).
        return Entity.with("DateType", "hour").put(Devices, Collections.singletonList(device.deviceID)).put(TableID, device.type)
                .put("DeviceTypeID", device.type).put(StartDate, startDate).put(EndDate, endAtDate).put(TopNum, topNum);
    }

    @Override
    @NonNull
    protected Single<CombinedData> getChartData(@NonNull Entity entity, @NonNull CombinedData base) {
        // Server text becomes JSON, then the Devices object, then its items; each item becomes a
        // Single of a data set, and the switch to the single scheduler runs every merge into base
        // on one thread as collectInto folds them in with appendTo.
        return Server.baseService().getDevicesAddUpRecordByDate(entity.toJSONString()).map(RxJava2.fromStringToJSON)
                .map(RxJava2.getJSONObject(Devices)).flattenAsFlowable(RxJava2.getItemsArray).cast(JSONObject.class)
                .flatMapSingle(toBarDataSet).observeOn(Schedulers.single()).collectInto(base, appendTo);
    }

    @Override
    @NonNull
    protected CombinedData copyCombinedData(@NonNull CombinedData base) {
        BarData srcData = base.getBarData();
        // Only the data set at index 0 is copied; the result shares no BarData or CombinedData
        // object with base.
        BarDataSet srcDataSet = (BarDataSet) srcData.getDataSetByIndex(0);
        BarDataSet copyDataSet = (BarDataSet) srcDataSet.copy();

        BarData copyData = new BarData(copyDataSet);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(copyData);

        return combinedData;
    }

    @NonNull
    private static Single<BarDataSet> toBarDataSet(@NonNull JSONObject record, @NonNull DeviceType type) throws Exception {
        final String name = record.getString("DeviceFullName");

        // The set is named after the device so appendTo can match it against sets already in the
        // base.
        BarDataSet dataSet = new BarDataSet(new IndexSafeArrayList<BarEntry>(), name);
        dataSet.setValueFormatter(type);

        // Single.just makes this record one step of the outer flatMapSingle; its Record items each
        // become a BarEntry, added in x order.
        return Single.just(record).map(RxJava2.getJSONObject("Record")).flattenAsFlowable(RxJava2.getItemsArray)
                .cast(JSONObject.class).map(newBarEntry).collectInto(dataSet, addEntryOrdered);
    }

    @NonNull
    private static BarEntry newBarEntry(@NonNull JSONObject barRecord) {
        // The bar's x is the hour index of AddUpDateN; the DateRegion text rides along as the
        // entry's data object, and a missing Value reads as zero.
        final Date date = fromBarEntryDate(barRecord.getString("AddUpDateN"));

        final float x = toXValue(date);
        final float y = barRecord.getFloatValue("Value");
        final String label = barRecord.getString("DateRegion");
        // A one-element float array makes this a stacked entry with a single stack value.
        return new BarEntry(x, new float[]{y}, label);
    }

    @NonNull
    private static Date fromBarEntryDate(@NonNull String date) {
        synchronized (BarDateFormat) {
            // With a ParsePosition, parse returns null instead of throwing when the text does not
            // match the pattern.
            final ParsePosition parsePosition = new ParsePosition(0);
            return BarDateFormat.parse(date, parsePosition);
        }
    }

    @NonNull
    private static CombinedData appendTo(@NonNull CombinedData combinedData, @NonNull IBarDataSet add) {
        BarData barData = combinedData.getBarData();
        appendTo(barData, add);
        return combinedData;
    }

    @NonNull
    private static BarData appendTo(@NonNull BarData barData, @NonNull IBarDataSet add) {
        final String addLabel = add.getLabel();
        // Labels are compared case-sensitively; a set with a new label is added whole, while one
        // whose label is already present has its entries moved into the existing set.
        IBarDataSet exist = barData.getDataSetByLabel(addLabel, false);

        if (exist == null) {
            barData.addDataSet(add);
        } else {
            // addEntryOrdered places each entry by its x, so walking from the last index still
            // leaves exist sorted.
            for (int i = add.getEntryCount() - 1; i >= 0; i--) {
                exist.addEntryOrdered(add.getEntryForIndex(i));
            }
        }

        return barData;
    }
}
