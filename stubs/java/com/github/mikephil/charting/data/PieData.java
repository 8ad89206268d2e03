// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * The data of a pie: one data set of slices.
 */
public class PieData extends ChartData<PieDataSet> {

    /**
     * @param dataSet the slices
     */
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    /**
     * The data set of slices.
     */
    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
