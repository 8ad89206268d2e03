package com.fenvevex.merchant.video.playback;

import android.view.View;

import com.hikvision.park.merchant.R;

/**
 * 回看播放/暂停事件回调
 *
 */
class PlayBackPlayPauseClickListener implements View.OnClickListener {
    final PlayBackFragment fragment;

    PlayBackPlayPauseClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A paused recording resumes and any other state pauses. The icon is set to the action
        // the next click will take.
        if (this.fragment.playState == PlayBackFragment.PLAYSTATE_PAUSE) {
            this.fragment.playPauseButton.setImageResource(R.drawable.btn_video_pause_play_small_selector);
            this.fragment.playPauseButton.setVisibility(View.GONE);
            this.fragment.resumePlay();
        } else {
            this.fragment.playPauseButton.setImageResource(R.drawable.btn_video_start_play_small_selector);
            this.fragment.pausePlay();
        }
    }
}
