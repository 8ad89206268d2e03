/*
 * Handles the today/multi-day revenue radio group. It first sets the fragment's checked state,
 * then asks the presenter to show today's or the multi-day revenue.
 */
package com.fenvevex.merchant.statistics;

import android.widget.RadioGroup;

import com.hikvision.park.merchant.R;

/**
 * 今日/多日 单选事件监听
 */
class RevenueRadioListener implements RadioGroup.OnCheckedChangeListener {

    final StatisticsFragment fragment;

    RevenueRadioListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        // Any id other than the today button counts as multi-day.
        if (selectedId == R.id.today_revenue_rb) {
            fragment.setRevenueChecked(true);
        } else {
            fragment.setRevenueChecked(false);
        }
        ((StatisticsPresenter) fragment.presenter).setRevenueToday
                (selectedId == R.id.today_revenue_rb);
    }

}
