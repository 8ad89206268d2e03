/*
 * Handles clicks on the playback title by toggling full-screen mode and restarting the idle count.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

/**
 * 回看点击监听
 *
 */
class PlayBackTitleClickListener implements View.OnClickListener {
    final PlayBackFragment fragment;

    PlayBackTitleClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 切换全屏
        this.fragment.toggleFullWin();
        // IDLE 计数赋0
        this.fragment.idleCounter = 0;
    }
}
