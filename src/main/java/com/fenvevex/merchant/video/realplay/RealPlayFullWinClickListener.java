package com.fenvevex.merchant.video.realplay;

import android.view.View;

class RealPlayFullWinClickListener implements View.OnClickListener
{
    final RealPlayFragment fragment;

    RealPlayFullWinClickListener(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing idleTicks restarts the auto-hide countdown after each full-window button tap.
        this.fragment.toggleFullScreen();
        this.fragment.idleTicks = 0;
    }
}
