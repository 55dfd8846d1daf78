// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Entries kept in x order with their ranges, label, colour and value formatting. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> entries;
    private final String label;
    private boolean visible = true;
    private int color = Color.rgb(64, 137, 201);
    private IValueFormatter valueFormatter;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private Legend.LegendForm form = Legend.LegendForm.SQUARE;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
        calcMinMax();
    }

    /** A new set holding the same entries (in a new list of the same kind) and the same settings. */
    public abstract DataSet<T> copy();

    /** Copies this set's settings into a copy. */
    protected void copyTo(DataSet<T> copy) {
        copy.visible = visible;
        copy.color = color;
        copy.valueFormatter = valueFormatter;
        copy.drawValues = drawValues;
        copy.highlightEnabled = highlightEnabled;
        copy.form = form;
    }

    /** The entries in a new list. */
    protected List<T> copyEntries() {
        synchronized (entries) {
            return new ArrayList<T>(entries);
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        synchronized (entries) {
            return (index < 0 || index >= entries.size()) ? null : entries.get(index);
        }
    }

    @Override
    public void addEntryOrdered(T entry) {
        if (entry == null) return;
        synchronized (entries) {
            // First index whose x is greater than the new x.
            int low = 0, high = entries.size();
            while (low < high) {
                int mid = (low + high) >>> 1;
                if (entries.get(mid).getX() <= entry.getX()) low = mid + 1;
                else high = mid;
            }
            entries.add(low, entry);
            if (entries.size() == 1) {
                xMin = xMax = entry.getX();
                yMin = yMax = entry.getY();
            } else {
                include(entry);
            }
        }
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        synchronized (entries) {
            int size = entries.size();
            if (size == 0) return null;
            // First index whose x is not below xValue; the closest x is there or just before it.
            int low = 0, high = size;
            while (low < high) {
                int mid = (low + high) >>> 1;
                if (entries.get(mid).getX() < xValue) low = mid + 1;
                else high = mid;
            }
            int index = low;
            if (index == size || (index > 0 && xValue - entries.get(index - 1).getX() <= entries.get(index).getX() - xValue)) {
                index--;
            }
            float x = entries.get(index).getX();
            // Among entries sharing that x, the one with the closest y.
            while (index > 0 && entries.get(index - 1).getX() == x) index--;
            T best = entries.get(index);
            for (int i = index + 1; i < size && entries.get(i).getX() == x; i++) {
                T candidate = entries.get(i);
                if (Math.abs(candidate.getY() - closestToY) < Math.abs(best.getY() - closestToY)) best = candidate;
            }
            return best;
        }
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public void calcMinMax() {
        synchronized (entries) {
            xMin = yMin = Float.MAX_VALUE;
            xMax = yMax = -Float.MAX_VALUE;
            for (T entry : entries) {
                include(entry);
            }
            if (entries.isEmpty()) {
                xMin = xMax = yMin = yMax = 0f;
            }
        }
    }

    private void include(Entry entry) {
        xMin = Math.min(xMin, entry.getX());
        xMax = Math.max(xMax, entry.getX());
        yMin = Math.min(yMin, entry.getY());
        yMax = Math.max(yMax, entry.getY());
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setForm(Legend.LegendForm form) {
        this.form = form;
    }

    @Override
    public Legend.LegendForm getForm() {
        return form;
    }
}
