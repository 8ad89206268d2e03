/*
 * Starts live play when the play button is tapped, hiding the button first. startRealPlay ignores
 * taps while already preparing or playing.
 */
package com.fenvevex.merchant.video.realplay;

import android.view.View;

/**
 * 实时预览播放/暂停点击事件处理
 *
 */
class RealPlayPlayClickListener implements View.OnClickListener {
    final RealPlayFragment fragment;

    RealPlayPlayClickListener(RealPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 播放按钮不可见
        this.fragment.playPauseButton.setVisibility(View.GONE);
        this.fragment.startRealPlay();
    }
}
