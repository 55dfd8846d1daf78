/*
 * Holds the shared flow for loading chart data and the mapping between time and x values.
 * forDeviceType picks the subclass for a device type code; callers then use setupChart,
 * getChartData and onStop. The public getChartData formats the range, builds a request through
 * newEntity, and runs the subclass pipeline on a fresh empty CombinedData from
 * newEmptyCombinedData. It then publishes the result into the shared observable on the main
 * thread. Pending requests sit in disposables until a new range or onStop disposes them, and the
 * static toXValue and fromXValue convert between dates and whole hours since a fixed reference
 * instant.
 */
package tc.device.chart.implementation;

import android.databinding.ObservableField;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import tc.base.Application;
import tc.base.Device;
import tc.base.DeviceType;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.base.utils.TimeUtil;
import tc.base.utils.UTCDateTimeFormat;

import static java.util.concurrent.TimeUnit.HOURS;

public abstract class ChartDataBaseImplementation {
    /**
     * Keys shared by the subclasses' request entities.
     */
    static final String TableID = "TableID";
    static final String StartDateTime = "StartDateTime";
    static final String EndDateTime = "EndDateTime";
    static final String StartDate = "StartDate";
    static final String EndDate = "EndDate";
    static final String TopNum = "topNum";

    @NonNull
    private static final Consumer<CombinedData> notifyDataChanged = new Consumer<CombinedData>() {
        @Override
        public void accept(CombinedData combinedData) throws Exception {
            combinedData.notifyDataChanged();
        }
    };

    /**
     * Used by the static initializer and by fromLineEntryDate, which locks on it.
     */
    @NonNull
    private static final Calendar calendar = Calendar.getInstance();
    /**
     * Local-time instant set in the static block; every x value counts hours from it.
     */
    private static final long referenceMillisecond;

    @NonNull
    protected final DeviceType type;

    @NonNull
    protected final ObservableField<CombinedData> data;

    /**
     * Subscriptions still in flight; getChartData and onStop dispose them all.
     */
    @NonNull
    private final Collection<Disposable> disposables = new ArrayList<Disposable>();

    @NonNull
    private final Function<CombinedData, CombinedData> copyCombinedData = new Function<CombinedData, CombinedData>() {
        @Override
        public CombinedData apply(CombinedData combinedData) throws Exception {
            return ChartDataBaseImplementation.this.copyCombinedData(combinedData);
        }
    };

    static {
        calendar.set(2015, 0, 1, 0, 0, 0);
        // Zeroed milliseconds stay zero for later dates from this calendar, because
        // fromLineEntryDate never sets that field.
        calendar.set(Calendar.MILLISECOND, 0);
        referenceMillisecond = calendar.getTimeInMillis();
    }

    ChartDataBaseImplementation(@NonNull DeviceType type, @NonNull ObservableField<CombinedData> data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public static final ChartDataBaseImplementation forDeviceType(int type, @NonNull ObservableField<CombinedData> data) {
        final DeviceType deviceType = DeviceType.valueOf(type);
        ChartDataBaseImplementation impl;

        // Wind direction and evaporation have their own classes, rainfall uses bars, and every
        // other type falls back to lines.
        switch (deviceType) {
            case WindDirect:
                impl = new WindChartDataImplementation(data);
                break;

            case Evaporation:
                impl = new EvaporationChartDataImplementation(data);
                break;

            case Rainfall:
                impl = new BarChartDataImplementation(deviceType, data);
                break;

            default:
                impl = new LineChartDataImplementation(deviceType, data);
                break;
        }

        return impl;
    }

    public void onStart() {
    }

    public void onStop() {
        RxJava2.disposeAll(disposables);
    }

    public void setupChart(@NonNull CombinedChart chart) {
    }

    public final void getChartData(int orgID, @NonNull Device device, @NonNull Date startDate, @NonNull Date endAtDate) {
        // Requests for an earlier range are dropped, so a late answer can't replace this range.
        RxJava2.disposeAll(disposables);

        // Both ends use the same pattern, so the text before the space is the day and the two days
        // can be compared as strings.
        String startDateTime = UTCDateTimeFormat.format(startDate, "yyyy/MM/dd HH:mm:ss");
        String endDateTime = UTCDateTimeFormat.format(endAtDate, "yyyy/MM/dd HH:mm:ss");

        String startDay = startDateTime.split(" ")[0];
        String endDay = endDateTime.split(" ")[0];

        // A range within one day asks for the top 5 and publishes the filled base itself, after
        // notifyDataChanged runs before the switch to the main thread.
        if (startDay.equals(endDay)) {
            Entity entity = newEntity(orgID, device, startDateTime, endDateTime, 5);
            disposables.add(getChartData(entity, newEmptyCombinedData(true))
                    .doOnSuccess(notifyDataChanged).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJava2.setTo(data), RxJava2.ignoreError));
            Log.i("", "");
        } else {
            // Longer ranges ask for days times 24 records, one per hour, so 7 days gives 168; the
            // result is copied by copyCombinedData before it is published, and an error leaves
            // data untouched by this request.
            long days = TimeUtil.getDays(TimeUtil.dateToStrLong(endAtDate), TimeUtil.dateToStrLong(startDate));
            CombinedData emptyChartData = newEmptyCombinedData(false);
            Entity entity = newEntity(orgID, device, startDateTime, endDateTime, (int) (days * 24));
            disposables.add(getChartData(entity, emptyChartData).map(copyCombinedData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJava2.setTo(data), RxJava2.ignoreError));
        }
    }

    @NonNull
    protected abstract Entity newEntity(int orgID, @NonNull Device device, @NonNull String startDate, @NonNull String endDate, int topNum);

    @NonNull
    protected abstract CombinedData newEmptyCombinedData(boolean isLatestData);

    @NonNull
    protected abstract Single<CombinedData> getChartData(@NonNull Entity entity, @NonNull CombinedData base);

    @NonNull
    protected abstract CombinedData copyCombinedData(@NonNull CombinedData base);


    @SuppressWarnings("deprecation")
    private static Calendar theStartOf(@NonNull Date startDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        start.set(Calendar.HOUR, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    @ColorInt
    protected static final int getColor(@ColorRes int id) {
        return Application.appResources().getColor(id);
    }

    @NonNull
    private static Date fromLineEntryDate(int year, int month, int day, int hour) {
        // Locked because the calendar is static and shared; records give months from 1, hence
        // month - 1, so RecordMonth 3 becomes Calendar index 2.
        synchronized (calendar) {
            calendar.set(year, month - 1, day, hour, 0, 0);
            return calendar.getTime();
        }
    }

    static float fromLineEntryDate(@NonNull JSONObject lineRecord) {
        // Missing fields read as 0 through getIntValue.
        final int y = lineRecord.getIntValue("RecordYear"), m = lineRecord.getIntValue("RecordMonth"),
                d = lineRecord.getIntValue("RecordDay"), h = lineRecord.getIntValue("RecordHour");
        final Date date = fromLineEntryDate(y, m, d, h);
        return toXValue(date);
    }

    // X values count whole hours since the reference date
    static float toXValue(Date date) {
        // Long division drops the remainder toward zero: 90 minutes after the reference gives 1.0,
        // and 90 minutes before gives -1.0.
        long millisecond = date.getTime();
        return (millisecond - referenceMillisecond) / HOURS.toMillis(1L);
    }

    @NonNull
    public static final Date fromXValue(float xValue) {
        // Any fraction of an hour is dropped before scaling, so 72.0 yields the reference plus
        // 259,200,000 ms.
        long addMillis = (long) xValue;
        addMillis *= HOURS.toMillis(1L);
        addMillis += referenceMillisecond;
        return new Date(addMillis);
    }
}
