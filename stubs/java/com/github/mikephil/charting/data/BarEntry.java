// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

/**
 * One bar: its x position and its height.
 */
public class BarEntry extends Entry {

    /**
     * @param x position of the bar's centre on the x axis
     * @param y height of the bar
     */
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
