/*
 * Moves the park navigation pager one page forward, with animation, when the next button is
 * clicked.
 */
package com.fenvevex.merchant.statistics;

import android.view.View;

/**
 * Description: 停车场切换导航控件的下一页点击事件监听
 */
class NextPageClickListener implements View.OnClickListener {

    final StatisticsFragment fragment;

    NextPageClickListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.topParkNavPager.getAdapter() != null) {
            int curPos = fragment.topParkNavPager.getCurrentItem();
            // Stops at the last page: with 3 pages, position 2 is not advanced. With no adapter
            // the click does nothing.
            if (curPos < fragment.topParkNavPager.getAdapter().getCount() - 1) {
                fragment.topParkNavPager.setCurrentItem(curPos + 1, true);
            }
        }
    }

}
