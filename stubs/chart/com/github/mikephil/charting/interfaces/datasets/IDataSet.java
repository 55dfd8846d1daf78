// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** A labelled series of entries kept in x order. */
public interface IDataSet<T extends Entry> {
    String getLabel();

    boolean isVisible();

    void setVisible(boolean visible);

    int getEntryCount();

    /** Null when the index is out of range. */
    T getEntryForIndex(int index);

    /** Inserts by x; an entry goes after those with an equal x. */
    void addEntryOrdered(T entry);

    /** The entry whose x is closest to xValue, then, among equal x, whose y is closest to closestToY. */
    T getEntryForXValue(float xValue, float closestToY);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Recomputes the x and y ranges from all entries. */
    void calcMinMax();

    int getColor();

    void setValueFormatter(IValueFormatter formatter);

    /** Null when none was set. */
    IValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setHighlightEnabled(boolean enabled);

    Legend.LegendForm getForm();
}
