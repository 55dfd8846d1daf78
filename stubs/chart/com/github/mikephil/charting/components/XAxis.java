// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.components;

/** The horizontal axis: its side, padding beyond the data and label spacing. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float spaceMin, spaceMax;
    private boolean granularityEnabled;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Room left before the first x value, in x units. */
    public void setSpaceMin(float space) {
        this.spaceMin = space;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    /** Room left after the last x value, in x units. */
    public void setSpaceMax(float space) {
        this.spaceMax = space;
    }

    public float getSpaceMax() {
        return spaceMax;
    }

    /** When on, labels stand only at whole x values (at least 1 apart). */
    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    /** When on, the first and last labels are moved inside the chart rather than cut off. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
