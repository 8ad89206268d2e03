/*
 * Click listener that switches the fragment's controls between shown and hidden, taking the
 * control bar's current visibility as the state.
 */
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
        // Taps do nothing while play is stopped; otherwise visible controls get hidden.
        if (this.fragment.playState != RealPlayFragment.STATE_PLAY_STOP) {
            // Only the control bar is checked, so a visible title over a hidden bar leads to
            // showControls.
            if (this.fragment.controlBarLayout.getVisibility() == View.VISIBLE)
                this.fragment.hideControls();
            else
                this.fragment.showControls();
        }
    }
}
