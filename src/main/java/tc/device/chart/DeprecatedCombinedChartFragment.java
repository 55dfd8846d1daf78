/*
 * Shows hourly device records on a CombinedChart, as line data for most device types and as bar
 * data for device types 5, 7 and 24. A change to startDate or endAtDate triggers getChartData.
 * That method splits a multi-day range into per-day requests whose responses are merged into one
 * shared LineData or BarData, and each finished request wraps it in a new CombinedData passed to
 * RxJava2.setTo(data). The four observable flags show or hide line sets by label through
 * setVisible. Callbacks are registered in onCreate and removed in onDestroy, while requests start
 * in onStart and are disposed in onStop or when a new range is fetched.
 */
package tc.device.chart;

import android.databinding.BindingAdapter;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanroza.sericulture.databinding.FragmentCombinedChartBinding;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import tc.base.Application;
import tc.base.Device;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.utils.IndexSafeArrayList;
import tc.base.utils.RxJava2;
import tc.base.utils.UTCDateTimeFormat;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

@Deprecated
public final class DeprecatedCombinedChartFragment extends Fragment {

    /**
     * These labels name the data sets, and getBy, both appendTo methods and the toggles find sets
     * by exact, case-sensitive match on them, so renaming one changes every lookup.
     */
    public static final String SUM_LABEL = "累计值";
    public static final String AVG_LABEL = "平均值";
    public static final String MIN_LABEL = "最低值";
    public static final String MAX_LABEL = "最高值";
    public static final String WRN_LABEL = "预警值";

    /**
     * Epoch milliseconds of the fixed local reference time set in the static block; every x value
     * is a count of whole hours from it.
     */
    public static final long referenceMillisecond;

    /**
     * Used only inside fromLineEntryDate under a lock on itself; it is never handed out.
     */
    private static final @NonNull Calendar calendar;
    /**
     * Parses bar record timestamps to hour precision; fromBarEntryDate synchronizes on it because
     * one formatter is shared by all parses.
     */
    private static final @NonNull DateFormat BarDateFormat;

    /**
     * Built once in a static block and reused by every toBarDataSet pipeline.
     */
    private static final @NonNull Function<Object, BarEntry> newBarEntry;
    private static final @NonNull BiConsumer<BarDataSet, BarEntry> addEntryOrdered;

    /**
     * Changing either date refetches through getChartData, which ignores a range whose start is
     * after its end.
     */
    @Keep
    public final @NonNull ObservableField<Date> startDate;
    @Keep
    public final @NonNull ObservableField<Date> endAtDate;
    /**
     * Also read once when a new LineData is built, so the warning set starts with the current
     * visibility; all four flags start false.
     */
    @Keep
    public final @NonNull ObservableBoolean needAlertPoints;
    @Keep
    public final @NonNull ObservableBoolean needAvgValues;
    @Keep
    public final @NonNull ObservableBoolean needMaxValues;
    @Keep
    public final @NonNull ObservableBoolean needMinValues;
    /**
     * Holds the latest CombinedData; line and bar requests both publish here, each replacing the
     * previous value.
     */
    @Keep
    public final @NonNull ObservableField<CombinedData> data;

    /**
     * Weak, so the fragment keeps no formatter alive; the caller must hold its own reference until
     * onViewCreated reads it, or the axis keeps the library default.
     */
    private @NonNull Reference<IAxisValueFormatter> xValueFormatter;
    /**
     * Each running request is added here so getChartData and onStop can dispose them all together.
     */
    private final Collection<Disposable> disposables;
    /**
     * Created once in the constructor so that onDestroy can remove the very same instances that
     * onCreate added.
     */
    private final Observable.OnPropertyChangedCallback getChartData;
    private final Observable.OnPropertyChangedCallback toggleAlertPoints;
    private final Observable.OnPropertyChangedCallback toggleAvgValues;
    private final Observable.OnPropertyChangedCallback toggleMinValues;
    private final Observable.OnPropertyChangedCallback toggleMaxValues;

    /**
     * Null until onCreateView runs; setXValueFormatter checks for that before touching the chart.
     */
    private transient FragmentCombinedChartBinding binding;

    /**
     * Applies the formatter at once when a view exists, and stores it so a view created later gets
     * it through setup.
     */
    public final void setXValueFormatter(@NonNull IAxisValueFormatter formatter) {
        if (binding != null) {
            binding.chart.getXAxis().setValueFormatter(formatter);
        }
        xValueFormatter = new WeakReference<>(formatter);
    }

    public DeprecatedCombinedChartFragment() {
        // The default range is the six hours up to construction: 6 * 3600000 = 21,600,000 ms,
        // which fits in an int.
        startDate = new ObservableField<>(new Date(System.currentTimeMillis() - 6 * 3600000));
        endAtDate = new ObservableField<>(new Date());

        needAlertPoints = new ObservableBoolean();
        needAvgValues = new ObservableBoolean();
        needMaxValues = new ObservableBoolean();
        needMinValues = new ObservableBoolean();

        data = new ObservableField<>();
        // Empty until setXValueFormatter is called, in which case setupXAxis leaves the axis
        // formatter untouched.
        xValueFormatter = new WeakReference<>(null);

        disposables = new ArrayList<>();
        getChartData = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getChartData();
            }
        };
        toggleAlertPoints = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setVisible(WRN_LABEL, needAlertPoints.get());
            }
        };
        toggleAvgValues = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setVisible(AVG_LABEL, needAvgValues.get());
            }
        };
        toggleMinValues = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setVisible(MIN_LABEL, needMinValues.get());
            }
        };
        toggleMaxValues = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setVisible(MAX_LABEL, needMaxValues.get());
            }
        };
    }

    /**
     * Each registration here is paired with a removal in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDate.addOnPropertyChangedCallback(getChartData);
        endAtDate.addOnPropertyChangedCallback(getChartData);
        needAlertPoints.addOnPropertyChangedCallback(toggleAlertPoints);
        needAvgValues.addOnPropertyChangedCallback(toggleAvgValues);
        needMaxValues.addOnPropertyChangedCallback(toggleMaxValues);
        needMinValues.addOnPropertyChangedCallback(toggleMinValues);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned root to the
        // container.
        binding = FragmentCombinedChartBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /* ************************
            INITIALIZATION
    ************************ */

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is set; a formatter stored before the view existed
        // is applied here.
        setup(binding.chart, xValueFormatter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start fetches the current range again, since onStop disposed any unfinished
        // requests.
        getChartData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing keeps pending responses from reaching data or the activity's error display
        // while the fragment is stopped.
        RxJava2.disposeAll(disposables);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes exactly the callbacks added in onCreate, so the observable fields stop calling
        // into a destroyed fragment.
        startDate.removeOnPropertyChangedCallback(getChartData);
        endAtDate.removeOnPropertyChangedCallback(getChartData);
        needAlertPoints.removeOnPropertyChangedCallback(toggleAlertPoints);
        needAvgValues.removeOnPropertyChangedCallback(toggleAvgValues);
        needMaxValues.removeOnPropertyChangedCallback(toggleMaxValues);
        needMinValues.removeOnPropertyChangedCallback(toggleMinValues);
    }

    /**
     * 初始化图表
     */
    static void setup(CombinedChart chart, @NonNull Reference<IAxisValueFormatter> xValueFormatter) {
        // Between 7 and 24 x units, that is hours, are shown at once; dragging scrolls through the
        // rest.
        chart.setVisibleXRange(7, 24);
        chart.setDragEnabled(true);
        // Resetting both limits lets the left axis scale to the data; the right axis stays but
        // draws neither labels nor grid lines.
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        setupXAxis(chart.getXAxis(), xValueFormatter);
    }

    /**
     * 初始化X坐标轴
     */
    private static void setupXAxis(@NonNull XAxis xAxis, @NonNull Reference<IAxisValueFormatter> xValueFormatter) {
        // Keeps the end labels from being clipped and pads each end by 0.1 x units, i.e. six
        // minutes; the formatter is set only if the weak reference still holds one.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.1f);
        xAxis.setSpaceMax(0.1f);
        xAxis.setGranularityEnabled(true);
        IAxisValueFormatter formatter = xValueFormatter.get();
        if (formatter != null) {
            xAxis.setValueFormatter(formatter);
        }
    }

    /* ************************
            GET AND SET DATA
    ************************ */

    private void setVisible(@NonNull String label, boolean visible) {
        // Without chart data or a matching line set, this does nothing, not even a redraw.
        ILineDataSet dataSet = getBy(label);
        if (dataSet != null) {
            dataSet.setVisible(visible);
            binding.chart.invalidate();
        }
    }

    /**
     * Returns null when no data has arrived, when the data holds no line data, or when no line set
     * has this label.
     */
    private ILineDataSet getBy(@NonNull String label) {
        ILineDataSet ret = null;
        CombinedData data = this.data.get();
        if (data != null) {
            LineData lineData = data.getLineData();
            if (lineData != null) {
                ret = lineData.getDataSetByLabel(label, false);
            }
        }
        return ret;
    }

    private void getChartData() {
        Date start = startDate.get(), end = endAtDate.get();
        if (!start.after(end)) {
            // Requests for an earlier range are dropped, so a late answer can't replace this range.
            RxJava2.disposeAll(disposables);
            // The device comes from the activity's launching intent; types 5, 7 and 24 go to the
            // bar branch, every other type to the line branch.
            Device device = getActivity().getIntent().getParcelableExtra("");
            switch (device.type) {
                case 5:
                case 7:
                case 24:
                    getBarData(device, start, end);
                    break;
                default:
                    getLineData(device, start, end);
                    break;
            }
        }
    }

    private void getLineData(@NonNull Device device, @NonNull Date startDate, @NonNull Date endAtDate) {
        // Organisation id from the intent, 0 when the extra is absent.
        int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
        // One LineData is shared by every request below, so per-day responses accumulate in it.
        LineData lineData = newLineData();
        String startDateTime = UTCDateTimeFormat.format(startDate, "yyyy/MM/dd HH:mm:ss");
        String endAtDateTime = UTCDateTimeFormat.format(endAtDate, "yyyy/MM/dd HH:mm:ss");

        // 如果起止日期相同，一次读取即可
        if (startDateTime.split(" ")[0].equals(endAtDateTime.split(" ")[0])) {
            // Only the same-day single request passes topNum 5; the per-day requests below pass 0.
            getLineData(orgID, device.deviceID, device.type, 5, startDateTime, endAtDateTime, lineData);
        }

        // 否则必须分成多次读取
        else {
            Calendar calendar = getStartOf(startDate);
            // Walks local days: for a range from 22:00 on day 1 to 03:00 on day 3, the windows are
            // 22:00 to 23:59:59, then all of day 2, then 00:00 to 03:00, and the loop ends at day
            // 4 midnight, making three requests.
            while (calendar.getTime().before(endAtDate)) {
                Date dayStart = calendar.getTime();
                calendar.add(DAY_OF_MONTH, 1);
                calendar.add(SECOND, -1);
                Date dayEnd = calendar.getTime();
                // The first window is clipped to the requested start and the last to the requested
                // end; middle windows cover whole days.
                if (dayStart.before(startDate)) {
                    startDateTime = UTCDateTimeFormat.format(startDate, "yyyy/MM/dd HH:mm:ss");
                } else {
                    startDateTime = UTCDateTimeFormat.format(dayStart, "yyyy/MM/dd HH:mm:ss");
                }
                if (dayEnd.after(endAtDate)) {
                    endAtDateTime = UTCDateTimeFormat.format(endAtDate, "yyyy/MM/dd HH:mm:ss");
                } else {
                    endAtDateTime = UTCDateTimeFormat.format(dayEnd, "yyyy/MM/dd HH:mm:ss");
                }
                getLineData(orgID, device.deviceID, device.type, 0, startDateTime, endAtDateTime, lineData);
                // The extra second moves the calendar from 23:59:59 to the next midnight for the
                // following pass.
                calendar.add(SECOND, 1);
            }
        }
    }

    /**
     * Sends one window; each response is merged into the given lineData, so order of arrival does
     * not change the result.
     */
    private void getLineData(int orgID, int deviceID, int type, int top, @NonNull String start, @NonNull String endAt, @NonNull LineData lineData) {
        Entity entity = Entity.with("DeviceID", deviceID).put("TableID", type).put("OrgID", orgID)
                .put("StartDateTime", start).put("EndDateTime", endAt).put("topNum", top);
        // The computation scheduler is picked before parsing, so JSON handling runs off the main
        // thread. appendTo and setting data run on the main thread, one response after another and
        // never while the chart draws, and errors go to the activity's error display.
        disposables.add(Server.baseService().getDeviceRecordPerHourByDate(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringToJSON/* to JSONObject */)
            .map(RxJava2.getJSONObject("Record"))
            .map(RxJava2.getItemsArray)
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<JSONArray, LineData>() {
                @Override
                public LineData apply(JSONArray objects) throws Exception {
                    return appendTo(objects, lineData);
                }
            })
            .map(new Function<LineData, CombinedData>() {
                @Override
                public CombinedData apply(LineData lineData) throws Exception {
                    return newCombinedData(lineData);
                }
            })
            .subscribe(RxJava2.setTo(data), RxJava2.showError(getActivity())));
    }

    /**
     * Same day-splitting as the line branch, but the requests share one BarData and send no
     * organisation id.
     */
    @SuppressWarnings("unchecked")
    private void getBarData(@NonNull Device device, @NonNull Date startDate, @NonNull Date endAtDate) {
        BarData barData = new BarData();
        String startDateTime = UTCDateTimeFormat.format(startDate, "yyyy/MM/dd HH:mm:ss");
        String endAtDateTime = UTCDateTimeFormat.format(endAtDate, "yyyy/MM/dd HH:mm:ss");

        // 如果起止日期相同，一次读取即可
        if (startDateTime.split(" ")[0].equals(endAtDateTime.split(" ")[0])) {
            // Only the same-day single request passes topNum 5; per-day requests pass 0.
            getBarData(device.deviceID, device.type, 5, startDateTime, endAtDateTime, barData);
        }

        // 否则必须分成多次读取
        else {
            Calendar calendar = getStartOf(startDate);
            while (calendar.getTime().before(endAtDate)) {
                Date dayStart = calendar.getTime();
                calendar.add(DAY_OF_MONTH, 1);
                calendar.add(SECOND, -1);
                Date dayEnd = calendar.getTime();
                if (dayStart.before(startDate)) {
                    startDateTime = UTCDateTimeFormat.format(startDate, "yyyy/MM/dd HH:mm:ss");
                } else {
                    startDateTime = UTCDateTimeFormat.format(dayStart, "yyyy/MM/dd HH:mm:ss");
                }
                if (dayEnd.after(endAtDate)) {
                    endAtDateTime = UTCDateTimeFormat.format(endAtDate, "yyyy/MM/dd HH:mm:ss");
                } else {
                    endAtDateTime = UTCDateTimeFormat.format(dayEnd, "yyyy/MM/dd HH:mm:ss");
                }
                getBarData(device.deviceID, device.type, 0, startDateTime, endAtDateTime, barData);
                calendar.add(SECOND, 1);
            }
        }
    }

    /**
     * Sends the device as a one-element Devices list, its type as both TableID and DeviceTypeID,
     * and asks for hourly grouping through DateType.
     */
    private void getBarData(int deviceID, int type, int top, @NonNull String start, @NonNull String endAt, @NonNull BarData barData) {
        Entity entity = Entity.with("Devices", Collections.singletonList(deviceID)).put("TableID", type).put("DeviceTypeID", type)
                .put("DateType", "hour").put("StartDate", start).put("EndDate", endAt).put("topNum", top);
        // Each device in the response becomes one BarDataSet labelled with its DeviceFullName, and
        // all of them are folded into the shared barData on the main thread.
        disposables.add(Server.baseService().getDevicesAddUpRecordByDate(entity.toJSONString())
            .map(RxJava2.fromStringToJSON/* to JSONObject */)
            .map(RxJava2.getJSONObject("Devices"))
            .flattenAsFlowable(RxJava2.getItemsArray)
            .flatMapSingle(new Function<Object, Single<BarDataSet>>() {
                @Override
                public Single<BarDataSet> apply(Object item) throws Exception {
                    return toBarDataSet(item);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .collectInto(barData, new BiConsumer<BarData, IBarDataSet>() {
                @Override
                public void accept(BarData barData, IBarDataSet iBarDataSet) throws Exception {
                    appendTo(barData, iBarDataSet);
                }
            })
            .map(new Function<BarData, CombinedData>() {
                @Override
                public CombinedData apply(BarData barData) throws Exception {
                    return newCombinedData(barData);
                }
            })
            .subscribe(RxJava2.setTo(data), RxJava2.showError(getActivity())));
    }

    static {
        // Calendar months are 0-based here; set with six fields leaves milliseconds as they were,
        // so the next line clears them.
        Calendar reference = Calendar.getInstance();
        reference.set(2015, 0, 1, 0, 0, 0);
        reference.set(MILLISECOND, 0);
        referenceMillisecond = reference.getTimeInMillis();
        // This calendar's millisecond field keeps the value from getInstance because
        // fromLineEntryDate never clears it; toXValue's whole-hour division drops it.
        calendar = Calendar.getInstance();
        // Locale.US keeps digit parsing independent of the device locale.
        BarDateFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
    }

    /**
     * Subtraction and division are on long, so partial hours are cut before the float conversion:
     * 3 h 59 min after the reference is 14,340,000 ms, and 14,340,000 / 3,600,000 gives 3.
     */
    private static float toXValue(Date date) {
        long timeInMillis = date.getTime();
        return (timeInMillis -= referenceMillisecond) / 3600000;
    }

    /**
     * The float is cast to long before multiplying, so any fraction is dropped: 3.7f becomes 3 *
     * 3,600,000 = 10,800,000 ms after the reference.
     */
    public static final @NonNull Date fromXValue(float value) {
        long timeInMillis = (long) value * 3600000;
        timeInMillis += referenceMillisecond;
        return new Date(timeInMillis);
    }

    @NonNull
    private LineData newLineData() {
        // Starts with only the average and warning sets; the warning set's visibility comes from
        // needAlertPoints now, and later flips go through setVisible.
        LineData lineData = new LineData(newAvgSet(), newWrnSet(needAlertPoints.get()));
        lineData.setHighlightEnabled(true);
        return lineData;
    }

    /**
     * The average line, filled below and drawn with the platform's light blue circle colour.
     */
    @NonNull
    private static LineDataSet newAvgSet() {
        LineDataSet dataSet = new LineDataSet(new IndexSafeArrayList<Entry>(), AVG_LABEL);
        dataSet.setCircleColor(getColor(android.R.color.holo_blue_light));
        dataSet.setDrawFilled(true);
        return dataSet;
    }

    @NonNull
    private static LineDataSet newWrnSet(boolean visible) {
        // Warning points are coloured with the app accent colour and shown as a circle in the
        // legend.
        LineDataSet dataSet = new LineDataSet(new IndexSafeArrayList<Entry>(), WRN_LABEL);
        dataSet.setVisible(visible);
        dataSet.setCircleColor(getColor(com.lanroza.sericulture.R.color.colorAccent));
        dataSet.setForm(Legend.LegendForm.CIRCLE);
        return dataSet;
    }

    private static final @NonNull Date fromLineEntryDate(int year, int month, int day, int hour) {
        // The shared static calendar is set and then read. The lock stops callers on other threads
        // from interleaving set and getTime. Records carry 1-based months.
        synchronized (calendar) {
            calendar.set(year, month - 1, day, hour, 0, 0);
            return calendar.getTime();
        }
    }

    /**
     * Runs on the main thread, per the observeOn in the line request, and mutates the shared
     * lineData in place before returning it.
     */
    private static @NonNull LineData appendTo(@NonNull JSONArray array, @NonNull LineData lineData) {
        ILineDataSet avgSet, wrnSet, minSet, maxSet, sumSet;
        avgSet = lineData.getDataSetByLabel(AVG_LABEL, false);
        wrnSet = lineData.getDataSetByLabel(WRN_LABEL, false);
        minSet = lineData.getDataSetByLabel(MIN_LABEL, false);
        maxSet = lineData.getDataSetByLabel(MAX_LABEL, false);
        sumSet = lineData.getDataSetByLabel(SUM_LABEL, false);
        // Each record becomes one hour value; the warning set receives the average value only when
        // IsWarning is 1, and min, max and sum entries are added only when a set with that label
        // exists.
        for (Object e : array) {
            JSONObject item = (JSONObject) e;
            int year, month, day, hour;
            year = item.getIntValue("RecordYear");
            month = item.getIntValue("RecordMonth");
            day = item.getIntValue("RecordDay");
            hour = item.getIntValue("RecordHour");
            Date date = fromLineEntryDate(year, month, day, hour);
            float x, avg, min, max, sum;
            x = toXValue(date);
            avg = item.getFloatValue("AvgValue");
            min = item.getFloatValue("MinValue");
            max = item.getFloatValue("MaxValue");
            sum = item.getFloatValue("SumValue");
            if (item.getIntValue("IsWarning") == 1)
                wrnSet.addEntryOrdered(new Entry(x, avg));
            // addEntryOrdered inserts by x, so per-day responses arriving in any order still plot
            // left to right.
            avgSet.addEntryOrdered(new Entry(x, avg));
            if (minSet != null)
                minSet.addEntryOrdered(new Entry(x, min));
            if (maxSet != null)
                maxSet.addEntryOrdered(new Entry(x, max));
            if (sumSet != null)
                sumSet.addEntryOrdered(new Entry(x, sum));
        }
        // Recomputes the data bounds after the insertions so axis ranges follow the new entries.
        lineData.notifyDataChanged();
        return lineData;
    }

    /**
     * Wraps only the line data; each response builds a new CombinedData around the same LineData.
     */
    @NonNull
    private static CombinedData newCombinedData(@NonNull LineData lineData) {
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        return combinedData;
    }

    /* ************************
            GET AND SET BAR DATA
    ************************ */

    @NonNull
    private static Single<BarDataSet> toBarDataSet(Object item) throws Exception {
        // The device object's Record items each become an entry of one BarDataSet labelled with
        // DeviceFullName; the Single emits that set once all entries are collected.
        JSONObject object = (JSONObject) item;
        String label = object.getString("DeviceFullName");
        BarDataSet barDataSet = new BarDataSet(new ArrayList<BarEntry>(), label);
        return Single.just(object)
                .map(RxJava2.getJSONObject("Record"))
                .flattenAsFlowable(RxJava2.getItemsArray)
                .map(newBarEntry)
                .collectInto(barDataSet, addEntryOrdered);
    }

    static {
        // Static adapters that let the Rx pipeline in toBarDataSet call newBarEntry and
        // addEntryOrdered.
        newBarEntry = new Function<Object, BarEntry>() {
            @Override
            public BarEntry apply(Object item) throws Exception {
                return DeprecatedCombinedChartFragment.newBarEntry(item);
            }
        };
        addEntryOrdered = new BiConsumer<BarDataSet, BarEntry>() {
            @Override
            public void accept(BarDataSet barDataSet, BarEntry barEntry) throws Exception {
                barDataSet.addEntryOrdered(barEntry);
            }
        };
    }

    @NonNull
    private static BarEntry newBarEntry(@NonNull Object item) {
        // x is the whole hour parsed from AddUpDateN, y is Value, and the DateRegion string is
        // kept as the entry's data object.
        JSONObject object = (JSONObject) item;
        String s = object.getString("AddUpDateN");
        float x = toXValue(fromBarEntryDate(s));
        float y = object.getFloatValue("Value");
        s = object.getString("DateRegion");
        return new BarEntry(x, y, s);
    }

    @NonNull
    private static Date fromBarEntryDate(@NonNull String date) {
        // Parsing starts at index 0 and reads only what matches the pattern, so text after the
        // hour is ignored.
        synchronized (BarDateFormat) {
            ParsePosition position = new ParsePosition(0);
            return BarDateFormat.parse(date, position);
        }
    }

    @NonNull
    private static BarData appendTo(@NonNull BarData barData, @NonNull IBarDataSet newData) {
        String label = newData.getLabel();
        IBarDataSet oldData = barData.getDataSetByLabel(label, false);
        if (oldData == null) {
            barData.addDataSet(newData);
        } else {
            for (int idx = newData.getEntryCount() - 1; idx >= 0; idx--) {
                oldData.addEntryOrdered(newData.getEntryForIndex(idx));
            }
        }
        return barData;
    }

    @NonNull
    private static CombinedData newCombinedData(@NonNull BarData barData) {
        // Wraps only the bar data; each response builds a new CombinedData around the same
        // BarData.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        return combinedData;
    }

    /* ************************
            UTILITIES
    ************************ */

    private static Calendar getStartOf(@NonNull Date startDate) {
        // Day boundaries follow the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // Zeroes HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND on a new calendar in the default time
        // zone; the given date is left unchanged.
        calendar.set(HOUR_OF_DAY, 0);
        calendar.set(MINUTE, 0);
        calendar.set(SECOND, 0);
        calendar.set(MILLISECOND, 0);
        return calendar;
    }

    private static final @ColorInt int getColor(@ColorRes int res) {
        // Resolves the colour without a theme, through the application's resources.
        return Application.appResources().getColor(res);
    }

    @BindingAdapter("android:data")
    public static final void setData(@NonNull CombinedChart chart, CombinedData data) {
        // Null data is replaced by an empty CombinedData so the chart clears instead of keeping
        // old sets; postInvalidate schedules the redraw from any thread.
        chart.setData((data == null) ? new CombinedData() : data);
        chart.postInvalidate();
    }
}
