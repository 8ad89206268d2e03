// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The data of a line chart: one line per data set.
 */
public class LineData extends ChartData<ILineDataSet> {

    /**
     * @param dataSets the lines
     */
    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
