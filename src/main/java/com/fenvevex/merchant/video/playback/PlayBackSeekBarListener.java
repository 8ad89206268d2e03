/*
 * Seeks recorded playback when the user releases the seek bar, treating progress as seconds from
 * the recording's start time. Movement while dragging is ignored.
 */
package com.fenvevex.merchant.video.playback;

import android.widget.SeekBar;

import java.util.Calendar;

/**
 * 回看进度条拖动事件监听
 *
 */
class PlayBackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayBackFragment fragment;

    PlayBackSeekBarListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // DO nothing.
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // DO nothing.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        // Any state other than stopped has its progress timer stopped before the seek is issued.
        if (this.fragment.playState != PlayBackFragment.PLAYSTATE_STOP) {
            this.fragment.stopProgressTimer();
        }

        // Cloned so that recordStartTime itself is not moved. For example, a start of 10:00:00 and
        // a progress of 90 give a seek target of 10:01:30.
        Calendar current = (Calendar) this.fragment.recordStartTime.clone();
        current.add(Calendar.SECOND, progress);
        this.fragment.playTimeMillis = current.getTimeInMillis();
        // With no player, the target time is still stored in playTimeMillis.
        if (this.fragment.player != null) {
            this.fragment.player.seekPlayback(current);
        }
    }
}
