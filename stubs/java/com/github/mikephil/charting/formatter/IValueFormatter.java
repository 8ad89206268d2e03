// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Gives the text drawn for an entry's value.
 */
public interface IValueFormatter {

    /**
     * @param value          the value to write
     * @param entry          the entry it belongs to
     * @param dataSetIndex   index of the entry's data set in the chart data
     * @param viewPortHandler the chart's drawing area
     * @return the text drawn for the value
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
