// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * What a chart reads from a data set to draw its entries and their values.
 */
public interface IDataSet<T extends Entry> {

    /** Number of entries. */
    int getEntryCount();

    /** The entry at this index. */
    T getEntryForIndex(int index);

    /** Colour of the entry at this index; the colours repeat when there are fewer of them. */
    int getColor(int index);

    /** Whether the values are written beside the entries. */
    boolean isDrawValuesEnabled();

    /** Turns the writing of the values on or off. */
    void setDrawValues(boolean enabled);

    /** Colour of the value texts. */
    int getValueTextColor();

    /** Size of the value texts, in dp. */
    float getValueTextSize();

    /** Sets the size of the value texts, in dp. */
    void setValueTextSize(float size);

    /** The formatter of the value texts, or null for the plain number. */
    IValueFormatter getValueFormatter();

    /** Sets the formatter that gives the value texts. */
    void setValueFormatter(IValueFormatter formatter);
}
