// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

/**
 * One point of a chart: an x position and a y value.
 */
public class Entry {

    private final float x;
    private final float y;

    /**
     * @param x position on the x axis
     * @param y value
     */
    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The x position.
     */
    public float getX() {
        return x;
    }

    /**
     * The value.
     */
    public float getY() {
        return y;
    }
}
