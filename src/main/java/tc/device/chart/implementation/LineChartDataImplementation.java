/*
 * Builds and updates the combined line-and-scatter chart for one device type. Each hourly record
 * adds an average point, plus minimum and maximum points on non-latest data, and a warning circle
 * when the record is flagged. The four public flags set each series' visibility when empty data is
 * built. Between onStart and onStop, each flag also drives a callback that shows or hides the
 * series with the matching label on the live data and redraws the chart. onItemSelected turns a
 * spinner position into exactly one of the average, minimum or maximum flags being true.
 */
package tc.device.chart.implementation;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.lanroza.sericulture.R;

import io.reactivex.functions.BiConsumer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tc.base.DeviceType;
import tc.base.utils.IndexSafeArrayList;

public final class LineChartDataImplementation extends LineDataBaseImplementation
        implements AdapterViewBindingAdapter.OnItemSelected {
    /**
     * The label constants are both display names and lookup keys for getDataSetByLabel and the
     * collector, so each must stay distinct.
     */
    private static final String AVG_LABEL = "平均值";
    private static final String MIN_LABEL = "最低值";
    private static final String MAX_LABEL = "最高值";
    private static final String SUM_LABEL = "累计值";
    private static final String WRN_LABEL = "预警值";
    /**
     * Starts false, so warning circles are hidden until something sets the flag.
     */
    @SuppressWarnings("CanBeFinal")
    @Keep
    @NonNull
    public final ObservableBoolean needAlertPoints = new ObservableBoolean();
    /**
     * Starts true, matching position 0 of supportedValueTypes and the average series, which is the
     * only line present on latest data.
     */
    @SuppressWarnings("CanBeFinal")
    @Keep
    @NonNull
    public final ObservableBoolean needAvgValues = new ObservableBoolean(true);
    @SuppressWarnings("CanBeFinal")
    @Keep
    @NonNull
    public final ObservableBoolean needMaxValues = new ObservableBoolean();
    @SuppressWarnings("CanBeFinal")
    @Keep
    @NonNull
    public final ObservableBoolean needMinValues = new ObservableBoolean();
    /**
     * The order fixes the spinner positions that onItemSelected reads: 0 is average, 1 is minimum,
     * 2 is maximum.
     */
    @NonNull
    public final List<String> supportedValueTypes = Collections.unmodifiableList(Arrays.asList(AVG_LABEL, MIN_LABEL, MAX_LABEL));
    /**
     * Starts with an empty referent, so setVisible changes visibility without redrawing until
     * setupChart stores a chart; the weak reference does not keep the chart alive.
     */
    @NonNull
    private Reference<Chart> chart = new WeakReference<>(null);

    /**
     * Each callback re-reads its flag rather than the sender, and setVisible returns quietly if
     * the series is absent.
     */
    private final Observable.OnPropertyChangedCallback toggleAlertPoints = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            setVisible(WRN_LABEL, needAlertPoints.get());
        }
    };

    private final Observable.OnPropertyChangedCallback toggleAvgValues = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            setVisible(AVG_LABEL, needAvgValues.get());
        }
    };

    private final Observable.OnPropertyChangedCallback toggleMinValues = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            setVisible(MIN_LABEL, needMinValues.get());
        }
    };

    private final Observable.OnPropertyChangedCallback toggleMaxValues = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            setVisible(MAX_LABEL, needMaxValues.get());
        }
    };

    LineChartDataImplementation(@NonNull DeviceType type, @NonNull ObservableField<CombinedData> data) {
        super(type, data);
    }

    /**
     * Position indexes supportedValueTypes, so a position above 2 throws
     * IndexOutOfBoundsException. For example, position 2 resolves to MAX_LABEL and leaves only
     * needMaxValues true. Each change fires its callback only while onStart has registered it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String valueType = supportedValueTypes.get(position);
        switch (valueType) {
        case AVG_LABEL:
            needAvgValues.set(true);
            needMaxValues.set(false);
            needMinValues.set(false);
            break;
        case MAX_LABEL:
            needAvgValues.set(false);
            needMaxValues.set(true);
            needMinValues.set(false);
            break;
        case MIN_LABEL:
            needAvgValues.set(false);
            needMaxValues.set(false);
            needMinValues.set(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void setupChart(@NonNull CombinedChart chart) {
        super.setupChart(chart);
        // The device type doubles as the left-axis value formatter.
        chart.getAxisLeft().setValueFormatter(type);
        this.chart = new WeakReference<Chart>(chart);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Callbacks are added here and removed in onStop, so flag changes made while stopped only
        // affect data built later by newEmptyCombinedData.
        needAlertPoints.addOnPropertyChangedCallback(toggleAlertPoints);
        needAvgValues.addOnPropertyChangedCallback(toggleAvgValues);
        needMaxValues.addOnPropertyChangedCallback(toggleMaxValues);
        needMinValues.addOnPropertyChangedCallback(toggleMinValues);
    }

    @Override
    public void onStop() {
        super.onStop();
        needAlertPoints.removeOnPropertyChangedCallback(toggleAlertPoints);
        needAvgValues.removeOnPropertyChangedCallback(toggleAvgValues);
        needMaxValues.removeOnPropertyChangedCallback(toggleMaxValues);
        needMinValues.removeOnPropertyChangedCallback(toggleMinValues);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    protected CombinedData newEmptyCombinedData(boolean isLatestData) {
        LineData lineData = new LineData();
        lineData.addDataSet(newAvgSet(needAvgValues.get(), type));
        ScatterData alert = new ScatterData();
        alert.addDataSet(newAlertSet(needAlertPoints.get()));
        if (!isLatestData) {
            lineData.addDataSet(newMinSet(needMinValues.get(), type));
            lineData.addDataSet(newMaxSet(needMaxValues.get(), type));
        }
        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(alert);
        return data;
    }

    @Override
    @NonNull
    protected BiConsumer<CombinedData, JSONObject> newCollector(CombinedData currentData) {
        // The instance initializer resolves each series once, when the collector is created, so it
        // must be built from the same CombinedData it will fill. Lookups are case-sensitive.
        return new BiConsumer<CombinedData, JSONObject>() {
            private final ILineDataSet avgSet, minSet, maxSet, sumSet;
            private final IScatterDataSet wrnSet;

            {
                // noinspection ConstantConditions
                LineData lineData = currentData.getLineData();
                avgSet = lineData.getDataSetByLabel(AVG_LABEL, false);
                minSet = lineData.getDataSetByLabel(MIN_LABEL, false);
                maxSet = lineData.getDataSetByLabel(MAX_LABEL, false);
                // This stays null unless a series with SUM_LABEL exists; the guard in accept then
                // skips the SumValue field.
                sumSet = lineData.getDataSetByLabel(SUM_LABEL, false);
                // noinspection ConstantConditions
                wrnSet = currentData.getScatterData().getDataSetByLabel(WRN_LABEL, false);
            }

            @Override
            public void accept(CombinedData data, JSONObject json) throws Exception {
                // Every record shares one x value across all series, so a warning circle sits
                // exactly on its average point.
                float x = ChartDataBaseImplementation.fromLineEntryDate(json);
                float avg = json.getFloatValue("AvgValue");
                Log.e("line data", "x:" + x + " " + json);
                // addEntryOrdered keeps each series sorted by x regardless of record order.
                avgSet.addEntryOrdered(new Entry(x, avg));
                // Only an IsWarning value of exactly 1 adds a warning circle, placed at the
                // average's height.
                if (json.getIntValue("IsWarning") == 1) {
                    wrnSet.addEntryOrdered(new Entry(x, avg));
                }
                // The minimum and maximum series are null on latest data, so these fields are read
                // only when the series exist.
                if (minSet != null) {
                    float min = json.getFloatValue("MinValue");
                    minSet.addEntryOrdered(new Entry(x, min));
                }
                if (maxSet != null) {
                    float max = json.getFloatValue("MaxValue");
                    maxSet.addEntryOrdered(new Entry(x, max));
                }
                if (sumSet != null) {
                    float sum = json.getFloatValue("SumValue");
                    sumSet.addEntryOrdered(new Entry(x, sum));
                }
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    protected CombinedData copyCombinedData(@NonNull CombinedData currentData) {
        // Wraps the current line and scatter data in a new CombinedData instance;
        // notifyDataChanged recomputes its bounds from the series.
        CombinedData data = new CombinedData();
        data.setData(currentData.getLineData());
        data.setData(currentData.getScatterData());
        data.notifyDataChanged();
        return data;
    }

    /**
     * Does nothing when the series does not exist, such as min or max on latest data.
     * invalidate makes the chart redraw with the new visibility.
     */
    private void setVisible(@NonNull String label, boolean visible) {
        IDataSet dataSet = getDataSetByLabel(label);
        if (dataSet != null) {
            dataSet.setVisible(visible);
            Chart chart = this.chart.get();
            if (chart != null) {
                chart.invalidate();
            }
        }
    }

    /**
     * Searches the line series first, then the scatter series; returns null when the observable
     * field is empty or no series has the label.
     */
    private IDataSet getDataSetByLabel(@NonNull String label) {
        CombinedData data = this.data.get();
        if (data == null) return null;
        LineData lineData = data.getLineData();
        IDataSet dataSet;
        if (lineData != null) {
            dataSet = lineData.getDataSetByLabel(label, false);
            if (dataSet != null) return dataSet;
        }
        ScatterData scatterData = data.getScatterData();
        if (scatterData != null) {
            dataSet = scatterData.getDataSetByLabel(label, false);
            if (dataSet != null) return dataSet;
        }
        return null;
    }

    @NonNull
    private static ScatterDataSet newAlertSet(boolean visible) {
        // Warning points are accent-coloured circles of size 20 with value text turned off.
        ScatterDataSet set = new ScatterDataSet(new IndexSafeArrayList<Entry>(), WRN_LABEL);
        set.setColor(getColor(R.color.colorAccent));
        set.setVisible(visible);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(20.0f);
        set.setDrawValues(false);
        return set;
    }

    @NonNull
    private static LineDataSet newAvgSet(boolean visible, DeviceType type) {
        // Only the average line is filled under its curve and gets explicit circle radii of 3 and
        // 1.4.
        LineDataSet avg = new LineDataSet(new IndexSafeArrayList<Entry>(), AVG_LABEL);
        avg.setValueFormatter(type);
        avg.setCircleColor(getColor(R.color.colorPrimary));
        avg.setVisible(visible);
        avg.setDrawFilled(true);
        avg.setCircleRadius(3.0f);
        avg.setCircleHoleRadius(1.4f);
        return avg;
    }

    @NonNull
    private static LineDataSet newMaxSet(boolean visible, DeviceType type) {
        LineDataSet max = new LineDataSet(new IndexSafeArrayList<Entry>(), MAX_LABEL);
        max.setValueFormatter(type);
        // Light and dark holo blue tell the maximum and minimum circles apart.
        max.setCircleColor(getColor(android.R.color.holo_blue_light));
        max.setVisible(visible);
        return max;
    }

    @NonNull
    private static LineDataSet newMinSet(boolean visible, DeviceType type) {
        LineDataSet min = new LineDataSet(new IndexSafeArrayList<Entry>(), MIN_LABEL);
        min.setValueFormatter(type);
        min.setCircleColor(getColor(android.R.color.holo_blue_dark));
        min.setVisible(visible);
        return min;
    }
}
