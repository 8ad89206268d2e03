/*
 * Click listener that toggles the fragment's sound and zeroes idleTicks, restarting the count that
 * ControlsHideTimerTask advances.
 */
package com.fenvevex.merchant.video.realplay;

import android.view.View;

class RealPlaySoundClickListener implements View.OnClickListener
{
    final RealPlayFragment fragment;

    RealPlaySoundClickListener(RealPlayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleSound();
        this.fragment.idleTicks = 0;
    }
}
