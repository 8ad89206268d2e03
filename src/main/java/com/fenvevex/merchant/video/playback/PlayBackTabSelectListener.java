/*
 * Switches the playback screen to the monitor at the selected tab's index. It stops play, resets
 * the idle count, updates the title, hides the old record list and reloads recordings for that
 * monitor.
 */
package com.fenvevex.merchant.video.playback;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * 回看界面Tab选中监听
 *
 */
class PlayBackTabSelectListener implements TabLayout.OnTabSelectedListener {
    final PlayBackFragment fragment;

    PlayBackTabSelectListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.stopPlay();
        this.fragment.idleCounter = 0;
        // The tab position is used directly as an index into monitors, so tab order must match
        // list order.
        this.fragment.monitor = this.fragment.monitors.get(tab.getPosition());
        this.fragment.updateTitle();
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.loadRecordList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
