// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A bar series. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public DataSet<BarEntry> copy() {
        BarDataSet copy = new BarDataSet(copyEntries(), getLabel());
        copyTo(copy);
        return copy;
    }
}
