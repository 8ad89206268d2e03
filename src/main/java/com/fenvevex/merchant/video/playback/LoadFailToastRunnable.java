/*
 * Runs on the UI thread after a record search returned null, and shows a short toast saying the
 * playback video list could not be loaded.
 */
package com.fenvevex.merchant.video.playback;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;

class LoadFailToastRunnable implements Runnable {

  final LoadRecordListRunnable loadTask;

  LoadFailToastRunnable(LoadRecordListRunnable loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    ToastUtils.showShortToast(loadTask.fragment.getActivity(),
        R.string.get_play_back_video_list_fail, false);
  }
}
