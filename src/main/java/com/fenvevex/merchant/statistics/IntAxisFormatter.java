package com.fenvevex.merchant.statistics;

import com.github.mikephil.charting.data.Entry;

class IntAxisFormatter implements com.github.mikephil.charting.d.f_2 {

    final StatisticsFragment fragment;

    IntAxisFormatter(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    /**
     * Truncates toward zero with no rounding: 12.9 gives "12" and -3.7 gives "-3".
     */
    @Override
    public String a(float v, Entry entry, int i, com.github.mikephil.charting.i.k handler) {
        return String.valueOf((int) v);
    }

}
