package com.fenvevex.merchant.video.realplay;

import android.view.View;

class SecondaryButtonClickListener implements View.OnClickListener
{
    final RealPlayFragment fragment;

    SecondaryButtonClickListener(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing idleTicks restarts the auto-hide countdown after each secondary-button tap.
        this.fragment.toggleFullScreen();
        this.fragment.idleTicks = 0;
    }
}
