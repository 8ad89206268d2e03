/*
 * Stops live play from the stop button, shows the play button again and restarts the idle count
 * used for hiding the controls.
 */
package com.fenvevex.merchant.video.realplay;

import android.view.View;

/**
 * 实时预览停止按钮点击事件处理
 *
 */
class RealPlayStopClickListener implements View.OnClickListener {
    final RealPlayFragment fragment;

    RealPlayStopClickListener(RealPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.playPauseButton.setVisibility(View.VISIBLE);
        this.fragment.stopRealPlay();
        this.fragment.idleTicks = 0;
    }
}
