// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.charts;

/** Only holds the scatter shapes that data sets name; the app draws scatter sets through CombinedChart. */
public final class ScatterChart {
    private ScatterChart() {
    }

    public enum ScatterShape {
        CIRCLE
    }
}
