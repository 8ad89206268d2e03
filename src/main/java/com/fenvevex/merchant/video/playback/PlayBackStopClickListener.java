package com.fenvevex.merchant.video.playback;

import android.view.View;

/**
 * 停止回看事件回调
 *
 */
class PlayBackStopClickListener implements View.OnClickListener {
    final PlayBackFragment fragment;

    PlayBackStopClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stops unconditionally, unlike the record click, which skips stopPlay once stopped.
        this.fragment.playPauseButton.setVisibility(View.GONE);
        this.fragment.stopPlay();
        this.fragment.idleCounter = 0;
    }
}
