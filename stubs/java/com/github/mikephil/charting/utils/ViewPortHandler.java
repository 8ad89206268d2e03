// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The drawing area of a chart: the view's size less the room kept for the axis labels.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    /**
     * Sets the view's size; the content then fills it until restrainViewPort is called.
     */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        contentRect.set(0, 0, width, height);
    }

    /**
     * Keeps the given room free on each side of the content.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    /**
     * The area the entries are drawn in.
     */
    public RectF getContentRect() {
        return contentRect;
    }
}
