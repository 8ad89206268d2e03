// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.components;

/**
 * A y axis of a bar or line chart (left or right).
 */
public class YAxis extends AxisBase {

    /**
     * Where the axis' labels are drawn.
     */
    public enum YAxisLabelPosition {
        /** beside the content, outside it */
        OUTSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    /**
     * Sets where the labels are drawn (the stand-in has one place only).
     */
    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /**
     * Sets the room above the largest value, in percent of the range, when no upper end is fixed.
     */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /**
     * Adds the room above the largest value where the caller fixed no upper end.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (!hasCustomMaximum()) {
            dataMax += Math.abs(dataMax - dataMin) * spaceTop / 100f;
        }
        super.calculate(dataMin, dataMax);
    }
}
