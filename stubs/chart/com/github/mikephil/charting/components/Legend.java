// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.components;

/** Only holds the legend forms that data sets name; CombinedChart draws the legend. */
public final class Legend {
    private Legend() {
    }

    public enum LegendForm {
        SQUARE, CIRCLE
    }
}
