// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A data set of a bar chart.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Width of the bars' border, in dp; 0 draws none. */
    float getBarBorderWidth();
}
