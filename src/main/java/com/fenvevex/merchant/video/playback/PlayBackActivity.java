package com.fenvevex.merchant.video.playback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.base.BackHandledInterface;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

/**
 * 远程录像
 */

public class PlayBackActivity extends AppCompatActivity implements BackHandledInterface {

  private BackHandledFragment backHandledFragment;

  /**
   * Hosts one PlayBackFragment in ui_container. The caller's "bundle" extra becomes the fragment's
   * arguments, so it must carry the "monitors" list the fragment reads in onCreate. With saved
   * state, the fragment manager restores the fragment itself.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_back);
    Intent intent = getIntent();
    PlayBackFragment fragment = new PlayBackFragment();
    fragment.setArguments(intent.getBundleExtra("bundle"));
    if (savedInstanceState == null) {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        isHandled = true;
        break;
      default:
        break;
    }
    return isHandled;
  }

  @Override
  public void onBackPressed() {
    // The registered fragment gets the first chance to handle back (leaving full screen).
    // Otherwise the back stack is popped, and the activity finishes only when there was nothing to
    // pop.
    if (backHandledFragment == null || !backHandledFragment.onBackPressed()) {
      if (getSupportFragmentManager().popBackStackImmediate()) {
        return;
      }
      finish();
    }
  }

  /**
   * Only one handler is kept; a later registration replaces the earlier one.
   */
  @Override
  public void registerBackHandler(BackHandledFragment backHandledFragment) {
    this.backHandledFragment = backHandledFragment;
  }
}
