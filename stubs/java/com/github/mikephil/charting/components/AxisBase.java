// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range, its labels and its grid lines.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean customMinimum = false;
    private boolean customMaximum = false;
    private IAxisValueFormatter valueFormatter;

    /** The axis' lower end, set by the caller or calculated from the data. */
    protected float axisMinimum = 0f;
    /** The axis' upper end, set by the caller or calculated from the data. */
    protected float axisMaximum = 0f;

    /**
     * Draws a grid line at each label, or not.
     */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /**
     * Whether a grid line is drawn at each label.
     */
    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * Sets the smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * The smallest step between two labels.
     */
    public float getGranularity() {
        return granularity;
    }

    /**
     * Sets how many labels the axis has at most; with force, exactly that many, spread evenly
     * from the lower to the upper end.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /**
     * How many labels the axis has at most.
     */
    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Whether the label count is exact.
     */
    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /**
     * Fixes the axis' lower end instead of taking it from the data.
     */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    /**
     * Fixes the axis' upper end instead of taking it from the data.
     */
    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    /**
     * The axis' lower end.
     */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /**
     * The axis' upper end.
     */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the formatter of the labels; without one the labels are plain numbers.
     */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The text of the label at this position.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10) / 10f);
    }

    /**
     * Sets the range from the data's smallest and largest values, where the caller fixed no end.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
    }

    /**
     * Whether the caller fixed the upper end.
     */
    protected boolean hasCustomMaximum() {
        return customMaximum;
    }
}
