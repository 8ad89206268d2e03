// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A data set of a line chart.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /** How the points are joined. */
    LineDataSet.Mode getMode();

    /** Width of the line, in dp. */
    float getLineWidth();

    /** Whether the area under the line is filled. */
    boolean isDrawFilledEnabled();

    /** Colour of the area under the line. */
    int getFillColor();

    /** Whether each point gets a circle. */
    boolean isDrawCirclesEnabled();

    /** Radius of the circles, in dp. */
    float getCircleRadius();

    /** Colour of the circle at this index. */
    int getCircleColor(int index);

    /** Whether the circles have a hole. */
    boolean isDrawCircleHoleEnabled();
}
