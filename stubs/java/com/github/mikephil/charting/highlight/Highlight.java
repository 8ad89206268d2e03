// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.highlight;

/**
 * A selected entry: its x (for a pie, the slice's index), its value and the index of its data set.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    /**
     * @param x            x of the entry (slice index for a pie)
     * @param y            value of the entry
     * @param dataSetIndex index of the data set in the chart data
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    /**
     * x of the entry; for a pie, the index of the slice.
     */
    public float getX() {
        return x;
    }

    /**
     * The entry's value.
     */
    public float getY() {
        return y;
    }

    /**
     * Index of the entry's data set.
     */
    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
