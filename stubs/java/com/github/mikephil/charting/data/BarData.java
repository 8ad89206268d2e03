// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The data of a bar chart and the width of its bars.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;

    /**
     * @param dataSets the bars
     */
    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * Sets the width of each bar, in units of the x axis.
     */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Width of each bar, in units of the x axis.
     */
    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Smallest x, less half a bar so the first bar fits.
     */
    @Override
    public float getXMin() {
        return super.getXMin() - barWidth / 2f;
    }

    /**
     * Largest x, plus half a bar so the last bar fits.
     */
    @Override
    public float getXMax() {
        return super.getXMax() + barWidth / 2f;
    }
}
