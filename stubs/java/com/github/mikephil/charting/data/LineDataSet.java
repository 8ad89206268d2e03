// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of a line chart and how the line through them looks.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * How the points are joined.
     */
    public enum Mode {
        /** straight lines */
        LINEAR,
        /** curves that leave and reach each point horizontally */
        HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawFilled = false;
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircleHole = true;

    /**
     * @param entries the points, in order of x
     * @param label   name of the data set
     */
    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Sets how the points are joined.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Sets the width of the line, in dp.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Fills the area under the line, or not.
     */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /**
     * Sets the colour of the area under the line.
     */
    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Draws a circle on each point, or not.
     */
    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    /**
     * Sets the radius of the circles, in dp.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /**
     * Sets the colour of all circles.
     */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    /**
     * Draws the circles with a hole, or filled.
     */
    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public int getCircleColor(int index) {
        return circleColor;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
