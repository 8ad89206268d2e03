/*
 * Tapping the video surface toggles the control bar, but only after playback has been requested;
 * while idle or stopped, taps do nothing. The current visibility of controlBarLayout decides
 * between hiding and showing.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

class PlayViewClickListener implements View.OnClickListener {

  final PlayBackFragment fragment;

  PlayViewClickListener(PlayBackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.playState != PlayBackFragment.PLAYSTATE_IDLE
        && fragment.playState != PlayBackFragment.PLAYSTATE_STOP) {
      if (fragment.controlBarLayout.getVisibility() == View.VISIBLE) {
        fragment.hideControls();
      } else {
        fragment.showControls();
      }
    }
  }
}
