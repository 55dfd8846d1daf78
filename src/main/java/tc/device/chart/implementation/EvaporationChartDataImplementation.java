/*
 * Draws evaporation as bars held in one BarDataSet, while record fetching comes from
 * LineDataBaseImplementation. newEmptyCombinedData creates that set under LABEL, the collector
 * from newCollector adds one entry per record to it, and copyCombinedData copies it into fresh
 * chart data. Each method finds the set by LABEL, so all three must use the same constant.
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

import io.reactivex.functions.BiConsumer;

import tc.base.DeviceType;
import tc.base.utils.IndexSafeArrayList;

final class EvaporationChartDataImplementation extends LineDataBaseImplementation {

    private static final String LABEL = "";

    EvaporationChartDataImplementation(@NonNull ObservableField<CombinedData> data) {
        super(DeviceType.Evaporation, data);
    }

    @Override
    public void setupChart(@NonNull CombinedChart chart) {
        super.setupChart(chart);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setValueFormatter(type);
    }

    @Override
    @NonNull
    protected CombinedData newEmptyCombinedData(boolean isLatestData) {
        // isLatestData is not used; both kinds of range start from the same single empty set.
        BarDataSet dataSet = new BarDataSet(new IndexSafeArrayList<BarEntry>(), LABEL);
        dataSet.setValueFormatter(type);

        BarData barData = new BarData(dataSet);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);

        return combinedData;
    }

    @Override
    @NonNull
    protected BiConsumer<CombinedData, JSONObject> newCollector(final CombinedData base) {
        return new BiConsumer<CombinedData, JSONObject>() {

            // Looked up once, when the collector is made, from the base it was made for; the data
            // argument of accept is not used.
            private final IBarDataSet dataSet = base.getBarData().getDataSetByLabel(LABEL, false);

            @Override
            public void accept(CombinedData data, JSONObject record) throws Exception {
                dataSet.addEntryOrdered(newEntry(record));
            }
        };
    }

    @Override
    @NonNull
    protected CombinedData copyCombinedData(@NonNull CombinedData base) {
        // Found by label, matching the set newEmptyCombinedData created.
        BarDataSet baseSet = (BarDataSet) base.getBarData().getDataSetByLabel(LABEL, false);
        BarDataSet copySet = (BarDataSet) baseSet.copy();

        BarData data = new BarData(copySet);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);

        return combinedData;
    }

    @NonNull
    private static BarEntry newEntry(@NonNull JSONObject lineRecord) {
        // x is the hour index of the record's year, month, day and hour fields; a missing SumValue
        // reads as zero.
        final float x = fromLineEntryDate(lineRecord);

        final float ySum = lineRecord.getFloatValue("SumValue");

        return new BarEntry(x, new float[] {ySum});
    }
}
