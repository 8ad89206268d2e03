/*
 * Handles the today/multi-day traffic radio group. It first sets the fragment's checked state to
 * match the choice, then asks the presenter to show today's or the multi-day traffic data.
 */
package com.fenvevex.merchant.statistics;

import android.widget.RadioGroup;

import com.hikvision.park.merchant.R;

/**
 * Description: 今日/多日 车流量选择事件监听
 */
class FlowRadioListener implements RadioGroup.OnCheckedChangeListener {

    final StatisticsFragment fragment;

    FlowRadioListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        // Any id other than the today button counts as multi-day.
        if (selectedId == R.id.today_flow_rb) {
            fragment.setFlowChecked(true);
        } else {
            fragment.setFlowChecked(false);
        }
        ((StatisticsPresenter) fragment.presenter).setFlowToday(selectedId ==
                R.id.today_flow_rb);
    }

}
