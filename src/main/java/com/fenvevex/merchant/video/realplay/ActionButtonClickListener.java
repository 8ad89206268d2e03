package com.fenvevex.merchant.video.realplay;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener
{
    final RealPlayFragment fragment;

    ActionButtonClickListener(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Resets the idle count after the click so auto-hide restarts from zero.
        this.fragment.toggleSound();
        this.fragment.idleTicks = 0;
    }
}
