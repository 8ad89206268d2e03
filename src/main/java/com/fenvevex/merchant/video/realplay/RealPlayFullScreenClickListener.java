/*
 * Handles taps on the landscape title bar by toggling between full screen and the normal view and
 * restarting the fragment's idle count.
 */
package com.fenvevex.merchant.video.realplay;

import android.view.View;

/**
 * 实时预览全屏点击回调
 *
 */
class RealPlayFullScreenClickListener implements View.OnClickListener {
    final RealPlayFragment fragment;

    RealPlayFullScreenClickListener(RealPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 切换全屏和普通模式
        this.fragment.toggleFullScreen();
        // IDLE 计数赋0
        this.fragment.idleTicks = 0;
    }
}
