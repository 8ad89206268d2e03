/*
 * Switches live view to the monitor at the selected tab's index. It stops any play, shows the play
 * button, resets the idle count and updates the landscape title. Play does not restart on its own.
 */
package com.fenvevex.merchant.video.realplay;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * 实时预览Tab选中监听器
 *
 */
class RealPlayTabSelectListener implements TabLayout.OnTabSelectedListener {
    final RealPlayFragment fragment;

    RealPlayTabSelectListener(RealPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.playPauseButton.setVisibility(View.VISIBLE);
        this.fragment.stopRealPlay();
        this.fragment.idleTicks = 0;
        // Must come after stopRealPlay. The released player was built for the old monitor, and the
        // next startRealPlay builds one for this selection.
        this.fragment.selectedMonitor = this.fragment.monitors.get(tab.getPosition());
        this.fragment.showAreaTitle();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
