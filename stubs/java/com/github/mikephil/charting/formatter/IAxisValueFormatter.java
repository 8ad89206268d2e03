// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Gives the text of an axis label.
 */
public interface IAxisValueFormatter {

    /**
     * @param value position of the label on the axis
     * @param axis  the axis being labelled
     * @return the label's text
     */
    String getFormattedValue(float value, AxisBase axis);
}
