// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/** Settings shared by both axes: label formatter, labels and grid lines on or off. */
public abstract class AxisBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Null when none was set. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label for a value: the formatter's text, or the value with one decimal when there is none. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : String.format(Locale.US, "%.1f", value);
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
