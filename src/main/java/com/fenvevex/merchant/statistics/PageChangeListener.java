/*
 * Turns a newly selected page of the park navigation pager into a park selection. The presenter
 * reloads statistics only if that page's park differs from the one already selected.
 */
package com.fenvevex.merchant.statistics;

import android.support.v4.view.ViewPager;

/**
 * Description: 停车场切换导航控件的页面变更事件监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final StatisticsFragment fragment;

    PageChangeListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 面板切换事件
        ((StatisticsPresenter) fragment.presenter).onParkPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
