/*
 * Forwards touches on its view to the park navigation pager and returns the pager's result as
 * whether the touch was consumed.
 */
package com.fenvevex.merchant.statistics;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 将触摸事件转发给停车场切换导航控件
 */
class PagerTouchListener implements View.OnTouchListener {

    final StatisticsFragment fragment;

    PagerTouchListener(StatisticsFragment statisticsFragment) {
        fragment = statisticsFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return fragment.topParkNavPager.dispatchTouchEvent(motionEvent);
    }

}
