/*
 * Timer task that counts idle ticks while the fragment's landscape title or control bar is
 * showing, and posts message 1000 to the fragment's handler on every run.
 */
package com.fenvevex.merchant.video.realplay;

import android.view.View;

import java.util.TimerTask;

class ControlsHideTimerTask extends TimerTask
{
    final RealPlayFragment fragment;

    ControlsHideTimerTask(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // The count stops at CONTROL_BAR_DELAY_TIME; the sound and full-window listeners set it
        // back to zero.
        if ((this.fragment.landscapeTitleView != null) && ((this.fragment.landscapeTitleView.getVisibility() == View.VISIBLE) || (this.fragment.controlBarLayout.getVisibility() == View.VISIBLE)) && (this.fragment.idleTicks < RealPlayFragment.CONTROL_BAR_DELAY_TIME)) {
            this.fragment.idleTicks++;
        }
        if (this.fragment.handler != null)
            this.fragment.handler.sendEmptyMessage(1000);
    }
}
