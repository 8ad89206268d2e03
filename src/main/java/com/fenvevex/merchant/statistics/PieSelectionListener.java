/*
 * Updates the centre of the revenue pie chart when a slice is selected. The centre shows that
 * category's share of the fragment's total amount as a percentage above its label, in the
 * category's colour. The slice is matched by whether its label contains the manual, the online or
 * the other amount label, checked in that order.
 */
package com.fenvevex.merchant.statistics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.hikvision.common.util.MathUtils;
import com.hikvision.park.merchant.R;

/**
 * Description: 饼图选中事件监听
 */
class PieSelectionListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    final StatisticsFragment fragment;

    PieSelectionListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onValueSelected(Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        // A slice that matches none of the three labels gets empty centre text and keeps the
        // previous colour.
        String label = "";
        PieEntry pieEntry = (PieEntry) entry;
        if (pieEntry.getLabel().contains(fragment.getString(R.string.manual_amount_label))) {
            // getRatio turns the category amount and the total into ratio text, which is followed
            // by the percent string, a newline and the category label.
            label = MathUtils.getRatio(fragment.revenueData.getManualAmount(),
                    fragment.totalAmount) +
                    fragment.getString(R.string.percent) + "\n" + fragment
                    .getString(R.string.manual_amount_label);
            fragment.revenuePieChart.setCenterTextColor(fragment
                    .getResources().getColor(R.color.manual_amount_color));

        } else if (pieEntry.getLabel().contains(fragment.getString(R.string
                .online_amount_label))) {
            label = MathUtils.getRatio(fragment.revenueData.getOnlineAmount(),
                    fragment.totalAmount) +
                    fragment.getString(R.string.percent) + "\n" + fragment
                    .getString(R.string.online_amount_label);
            fragment.revenuePieChart.setCenterTextColor(fragment
                    .getResources().getColor(R.color.online_amount_color));

        } else if (pieEntry.getLabel().contains(fragment.getString(R.string
                .other_amount_label))) {
            label = MathUtils.getRatio(fragment.revenueData.getOtherAmount(),
                    fragment.totalAmount) +
                    fragment.getString(R.string.percent) + "\n" + fragment
                    .getString(R.string.other_amount_label);
            fragment.revenuePieChart.setCenterTextColor(fragment
                    .getResources().getColor(R.color.other_amount_color));

        }
        fragment.revenuePieChart.setCenterText(label);
        // The chart must be invalidated so it redraws with the new centre text and colour.
        fragment.revenuePieChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

}
