/*
 * Full-window button handler: it switches between portrait and landscape and resets idleCounter so
 * the control bar's hide countdown starts over.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

class FullWinClickListener implements View.OnClickListener {

  final PlayBackFragment fragment;

  FullWinClickListener(PlayBackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.toggleFullWin();
    fragment.idleCounter = 0;
  }
}
