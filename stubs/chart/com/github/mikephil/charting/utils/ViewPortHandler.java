// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's content rectangle (the area inside the axis labels) and its horizontal window: how
 * far the content is stretched (scaleX, at least 1) and dragged (transX, in pixels, at most 0).
 */
public class ViewPortHandler {
    private final RectF content = new RectF();
    private float scaleX = 1f;
    private float transX = 0f;

    public void setContentRect(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
        setDragOffsetX(transX);
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float contentWidth() {
        return content.width();
    }

    public float contentHeight() {
        return content.height();
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = Math.max(1f, scaleX);
        setDragOffsetX(transX);
    }

    /** Keeps the stretched content covering the whole content rectangle. */
    public void setDragOffsetX(float transX) {
        float lowest = -content.width() * (scaleX - 1f);
        this.transX = Math.max(lowest, Math.min(0f, transX));
    }
}
