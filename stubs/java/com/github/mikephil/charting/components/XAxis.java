// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.components;

/**
 * The x axis of a bar or line chart. The stand-in puts a label under the entries, keeping the
 * step of the granularity and at most the label count.
 */
public class XAxis extends AxisBase {

    /**
     * Where the axis' labels are drawn.
     */
    public enum XAxisPosition {
        /** under the content */
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping = false;
    private float labelRotationAngle = 0f;

    /**
     * Sets where the labels are drawn (the stand-in has one place only).
     */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Keeps the first and last labels inside the chart instead of centring them on their entry.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /**
     * Whether the first and last labels are kept inside the chart.
     */
    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /**
     * Sets the angle the labels are turned by, in degrees.
     */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    /**
     * The angle the labels are turned by, in degrees.
     */
    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
