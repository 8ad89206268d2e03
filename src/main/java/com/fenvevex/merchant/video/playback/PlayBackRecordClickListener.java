/*
 * Starts playback of the tapped recording. It stops any current play and marks the file as
 * current, and the list refresh makes the adapter move the highlight. It then resets the play
 * position, sizes the seek bar to the file's length in seconds and calls startPlay.
 */
package com.fenvevex.merchant.video.playback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.c.a.adapter.BaseRecyclerAdapter;
import com.hikvision.park.merchant.R;

/**
 * 录像列表条目点击事件回调
 *
 */
class PlayBackRecordClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final PlayBackFragment fragment;

    PlayBackRecordClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        // PLAYSTATE_STOP counts as already stopped, so stopPlay is skipped then.
        if (this.fragment.playState != PlayBackFragment.PLAYSTATE_STOP) {
            this.fragment.stopPlay();
        }

        this.fragment.currentRecordFile = fragment.recordFiles.get(position);
        // The whole list is refreshed so that both the previously highlighted row and the newly
        // highlighted row redraw.
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        this.fragment.recordStartTime = this.fragment.currentRecordFile.getStartTime();
        this.fragment.playTimeMillis = 0L;
        // The length is in whole seconds, truncated. For example, 10:00:00.000 to 10:15:30.900 is
        // 930900 ms, so the seek bar max becomes 930.
        int duration = (int) ((this.fragment.currentRecordFile.getStopTime().getTimeInMillis() - this.fragment
                .currentRecordFile.getStartTime().getTimeInMillis()) / 1000);
        this.fragment.progressSeekBar.setMax(duration);
        // The pause icon is shown because play is about to start.
        this.fragment.playPauseButton.setImageResource(R.drawable.btn_video_pause_play_small_selector);
        this.fragment.startPlay();
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
