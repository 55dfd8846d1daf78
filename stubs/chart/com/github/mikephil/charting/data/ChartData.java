// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one chart kind; settings given here are applied to every set it holds. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<T>();

    @SafeVarargs
    protected ChartData(T... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            synchronized (dataSets) {
                dataSets.add(dataSet);
            }
        }
    }

    /** A copy of the list, safe to walk while sets are being added. */
    public List<T> getDataSets() {
        synchronized (dataSets) {
            return new ArrayList<T>(dataSets);
        }
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    /** Null when the index is out of range. */
    public T getDataSetByIndex(int index) {
        List<T> all = getDataSets();
        return (index < 0 || index >= all.size()) ? null : all.get(index);
    }

    /** The first set with the label, or null. */
    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T dataSet : getDataSets()) {
            String setLabel = dataSet.getLabel();
            if (ignoreCase ? (label != null && label.equalsIgnoreCase(setLabel))
                    : (label == null ? setLabel == null : label.equals(setLabel))) {
                return dataSet;
            }
        }
        return null;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T dataSet : getDataSets()) {
            dataSet.setValueFormatter(formatter);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T dataSet : getDataSets()) {
            dataSet.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T dataSet : getDataSets()) {
            dataSet.setHighlightEnabled(enabled);
        }
    }

    /** Recomputes every set's ranges after its entries changed. */
    public void notifyDataChanged() {
        for (T dataSet : getDataSets()) {
            dataSet.calcMinMax();
        }
    }
}
