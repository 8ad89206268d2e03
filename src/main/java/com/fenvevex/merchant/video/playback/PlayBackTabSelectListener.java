package com.fenvevex.merchant.video.playback;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * 回看界面Tab选中监听
 *
 */
class PlayBackTabSelectListener implements TabLayout.b_2 {
    final PlayBackFragment fragment;

    PlayBackTabSelectListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.e_2 tab) {
        // Stop the current monitor before switching. The tab index must match the monitor's
        // position in monitors.
        this.fragment.stopPlay();
        this.fragment.idleCounter = 0;
        this.fragment.monitor = this.fragment.monitors.get(tab.c());
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.loadRecordList();
    }

    @Override
    public void b(TabLayout.e_2 tab) {
    }

    @Override
    public void c(TabLayout.e_2 tab) {
    }
}
