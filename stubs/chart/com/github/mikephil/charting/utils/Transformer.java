// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels and back: the value range given to prepareMatrixValuePx spans the
 * content rectangle, stretched and dragged horizontally as the ViewPortHandler says; y grows upward.
 */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xChartMin, deltaX = 1f, deltaY = 1f, yChartMin;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
        this.yChartMin = yChartMin;
    }

    /** The content rectangle's offset is already part of every mapping here, so this prepares nothing. */
    public void prepareMatrixOffset(boolean inverted) {
    }

    public float getPixelX(float x) {
        return viewPortHandler.contentLeft() + viewPortHandler.getTransX()
                + (x - xChartMin) / deltaX * viewPortHandler.contentWidth() * viewPortHandler.getScaleX();
    }

    public float getPixelY(float y) {
        return viewPortHandler.contentBottom() - (y - yChartMin) / deltaY * viewPortHandler.contentHeight();
    }

    /** The chart values at a pixel; give the point back with MPPointD.recycleInstance. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        float width = viewPortHandler.contentWidth() * viewPortHandler.getScaleX();
        float height = viewPortHandler.contentHeight();
        double valueX = xChartMin + (width == 0f ? 0.0
                : (double) (x - viewPortHandler.contentLeft() - viewPortHandler.getTransX()) / width * deltaX);
        double valueY = yChartMin + (height == 0f ? 0.0 : (double) (viewPortHandler.contentBottom() - y) / height * deltaY);
        return MPPointD.getInstance(valueX, valueY);
    }
}
