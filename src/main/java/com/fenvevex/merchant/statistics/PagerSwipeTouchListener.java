/*
 * Tells a tap on the park navigation control apart from a swipe. A down event records the start
 * point and resets to click mode. Each move decides again between click and scroll. On up, only
 * click mode asks the presenter to load the park list. onTouch always returns false, so the view
 * still handles the event itself.
 */
package com.fenvevex.merchant.statistics;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Description: 停车场切换导航控件的左滑、右滑事件监听
 */
class PagerSwipeTouchListener implements View.OnTouchListener {

    /**
     * 滑动
     */
    private static final int TOUCH_MODE_SCROLL = -1;
    /**
     * 点击
     */
    private static final int TOUCH_MODE_CLICK = 0;
    final StatisticsFragment fragment;
    /**
     * The distance in pixels a finger may move before it counts as a drag, scaled for screen
     * density.
     */
    private int touchSlop;
    int touchMode;
    float downX;
    float downY;

    PagerSwipeTouchListener(StatisticsFragment statisticsFragment) {
        this.fragment = statisticsFragment;
        this.touchMode = TOUCH_MODE_CLICK;
        this.downX = 0;
        this.downY = 0;
        ViewConfiguration vc = ViewConfiguration.get(fragment.getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_MODE_CLICK;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_MODE_CLICK) {
                    // 停车场切换控件的点击事件
                    ((StatisticsPresenter) fragment.presenter).loadParkingList
                            ();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // It counts as a scroll if horizontal travel reaches the slop, or if vertical
                // travel exceeds horizontal. For example, dx 3 and dy 5 is a scroll even below the
                // slop.
                if (Math.abs(motionEvent.getX() - downX) >= touchSlop ||
                        Math.abs(motionEvent.getX() - downX) < Math
                                .abs(motionEvent.getY() - downY)) {
                    touchMode = TOUCH_MODE_SCROLL;
                } else {
                    touchMode = TOUCH_MODE_CLICK;
                }
                break;
        }
        return false;
    }

}
