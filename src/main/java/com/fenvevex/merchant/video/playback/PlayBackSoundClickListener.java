/*
 * Toggles mute on the playback screen and restarts the idle count that the progress timer raises.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

/**
 * 回看静音事件回调
 *
 */
class PlayBackSoundClickListener implements View.OnClickListener {
    final PlayBackFragment fragment;

    PlayBackSoundClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleMute();
        this.fragment.idleCounter = 0;
    }
}
