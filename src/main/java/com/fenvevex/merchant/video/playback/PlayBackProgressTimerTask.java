/*
 * Timer task for the playback screen. On each run it raises the fragment's idle counter, capped at
 * 5, but only while the title or control bar is visible, and then posts message 1000 to the
 * fragment's handler if one exists.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

import java.util.TimerTask;

class PlayBackProgressTimerTask extends TimerTask {
    final PlayBackFragment fragment;

    PlayBackProgressTimerTask(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.titleText != null) {
            if (fragment.titleText.getVisibility() == View.VISIBLE || fragment.controlBarLayout.getVisibility() == View
                    .VISIBLE) {
                if (fragment.idleCounter < 5) {
                    fragment.idleCounter++;
                }
            }
        }
        if (fragment.handler != null) {
            fragment.handler.sendEmptyMessage(1000);
        }
    }
}
