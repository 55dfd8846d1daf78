// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A line series with circles at its entries and an optional fill below the line. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private Integer circleColor;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public DataSet<Entry> copy() {
        LineDataSet copy = new LineDataSet(copyEntries(), getLabel());
        copyTo(copy);
        copy.circleColor = circleColor;
        copy.circleRadius = circleRadius;
        copy.circleHoleRadius = circleHoleRadius;
        copy.drawFilled = drawFilled;
        return copy;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /** The line colour until a circle colour is set. */
    @Override
    public int getCircleColor() {
        return circleColor == null ? getColor() : circleColor;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleHoleRadius(float radius) {
        this.circleHoleRadius = radius;
    }

    @Override
    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
