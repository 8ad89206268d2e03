/*
 * Labels MPAndroidChart values as whole numbers, ignoring the entry, data set and viewport.
 */
package com.fenvevex.merchant.statistics;

import com.github.mikephil.charting.data.Entry;

class IntValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {

    final StatisticsFragment fragment;

    IntValueFormatter(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    /**
     * Truncates toward zero with no rounding: 12.9 gives "12" and -3.7 gives "-3".
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        // Floats beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives "0".
        return String.valueOf((int) value);
    }

}
