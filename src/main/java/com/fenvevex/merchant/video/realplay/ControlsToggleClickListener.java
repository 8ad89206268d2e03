package com.fenvevex.merchant.video.realplay;

import android.view.View;

class ControlsToggleClickListener implements View.OnClickListener
{
    final RealPlayFragment fragment;

    ControlsToggleClickListener(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while playState is 2; otherwise visibility 0 (View.VISIBLE) means the
        // controls get hidden.
        if (this.fragment.playState != 2) {
            if (this.fragment.controlBarLayout.getVisibility() == 0)
                this.fragment.hideControls();
            else
                this.fragment.showControls();
        }
    }
}
