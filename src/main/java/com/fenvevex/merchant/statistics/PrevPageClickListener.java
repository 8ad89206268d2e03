/*
 * Moves the park navigation pager one page back, with animation, when the previous button is
 * clicked.
 */
package com.fenvevex.merchant.statistics;

import android.view.View;

/**
 * Description: 停车场切换导航控件的上一页点击事件监听
 */
class PrevPageClickListener implements View.OnClickListener {

    final StatisticsFragment fragment;

    PrevPageClickListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.topParkNavPager.getAdapter() != null) {
            int curPos = fragment.topParkNavPager.getCurrentItem();
            // At the first page (0), or with no adapter, the click does nothing.
            if (curPos > 0) {
                fragment.topParkNavPager.setCurrentItem(curPos - 1, true);
            }
        }
    }

}
