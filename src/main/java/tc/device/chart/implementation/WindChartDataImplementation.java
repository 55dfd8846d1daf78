/*
 * Shows wind direction as a row of arrows, one scatter point per hourly record. x comes from the
 * record date and y from its AvgValue. WindDirectionRenderer reads each point's y as an angle in
 * degrees. The series is found by LABEL both when empty data is built and in the collector.
 * isLatestData does not change the layout.
 */
package tc.device.chart.implementation;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import io.reactivex.functions.BiConsumer;

import tc.base.DeviceType;
import tc.base.utils.IndexSafeArrayList;

final class WindChartDataImplementation extends LineDataBaseImplementation {
    private static final String LABEL = "";

    WindChartDataImplementation(@NonNull ObservableField<CombinedData> data) {
        super(DeviceType.WindSpeed, data);
    }

    @Override
    public void setupChart(@NonNull CombinedChart chart) {
        super.setupChart(chart);
        // Arrows are drawn at mid-height regardless of y, so y-axis labels would mislead and are
        // hidden.
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setValueFormatter(type);
        // These half-unit x paddings must match the 0.5 offsets in WindDirectionRenderer.toLevel,
        // which rebuilds the axis mapping to find each point's entry.
        chart.getXAxis().setSpaceMax(0.5f);
        chart.getXAxis().setSpaceMin(0.5f);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    protected CombinedData newEmptyCombinedData(boolean isLatestData) {
        ScatterDataSet dataSet = new ScatterDataSet(new IndexSafeArrayList<Entry>(), LABEL);
        // The custom renderer draws a rotated arrow in place of a scatter shape.
        dataSet.setShapeRenderer(new WindDirectionRenderer());
        ScatterData scatterData = new ScatterData(dataSet);
        scatterData.setDrawValues(false);
        CombinedData data = new CombinedData();
        data.setData(scatterData);
        return data;
    }

    @Override
    @NonNull
    protected BiConsumer<CombinedData, JSONObject> newCollector(@NonNull CombinedData currentData) {
        return new BiConsumer<CombinedData, JSONObject>() {
            private final IScatterDataSet dataSet;

            {
                //noinspection ConstantConditions
                dataSet = currentData.getScatterData().getDataSetByLabel(LABEL, false);
            }

            @Override
            public void accept(CombinedData data, JSONObject json) throws Exception {
                // Entries are kept in x order so the renderer's nearest-x lookup finds them.
                dataSet.addEntryOrdered(newEntry(json));
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    protected CombinedData copyCombinedData(@NonNull CombinedData currentData) {
        CombinedData data = new CombinedData();
        // Wraps the current scatter data in a new CombinedData instance and recomputes its bounds.
        data.setData(currentData.getScatterData());
        data.notifyDataChanged();
        return data;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private static Entry newEntry(@NonNull JSONObject json) {
        float x = ChartDataBaseImplementation.fromLineEntryDate(json);
        float avg = json.getFloatValue("AvgValue");
        return new Entry(x, avg);
    }
}
