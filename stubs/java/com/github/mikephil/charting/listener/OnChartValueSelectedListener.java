// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a tap selects an entry of a chart, or selects nothing.
 */
public interface OnChartValueSelectedListener {

    /**
     * A tap selected this entry.
     */
    void onValueSelected(Entry e, Highlight h);

    /**
     * A tap selected nothing (outside the entries); the selection is cleared.
     */
    void onNothingSelected();
}
