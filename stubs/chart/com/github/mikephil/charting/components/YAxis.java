// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.components;

/** A vertical axis; its range follows the data unless a minimum is given. */
public class YAxis extends AxisBase {
    private boolean customMinimum;
    private float axisMinimum;

    public void setAxisMinimum(float minimum) {
        this.customMinimum = true;
        this.axisMinimum = minimum;
    }

    public void resetAxisMinimum() {
        this.customMinimum = false;
    }

    /** The top always follows the data here (no maximum can be set), so there is nothing to undo. */
    public void resetAxisMaximum() {
    }

    public boolean isAxisMinCustom() {
        return customMinimum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
