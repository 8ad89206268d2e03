/*
 * Starts a pull-to-refresh reload of the statistics through the presenter when the swipe refresh
 * layout fires.
 */
package com.fenvevex.merchant.statistics;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Description: 数据刷新事件监听
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StatisticsFragment fragment;

    RefreshListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onRefresh() {
        ((StatisticsPresenter) fragment.presenter).refreshStatistics();
    }

}
