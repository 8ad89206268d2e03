/*
 * Background task that searches the current monitor's recordings between the fragment's dateStart
 * and dateEnd, then hands the result to the UI thread. A list goes to ShowRecordListRunnable and
 * null goes to LoadFailToastRunnable; nothing is posted once the fragment is no longer added.
 */
package com.fenvevex.merchant.video.playback;

import com.fenvevex.merchant.common.media.VideoSdkHelper;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

class LoadRecordListRunnable implements Runnable {

  final PlayBackFragment fragment;

  LoadRecordListRunnable(PlayBackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    List<EZDeviceRecordFile> videos =
        VideoSdkHelper.searchRecordFiles(fragment.monitor.getDeviceSerial(),
            fragment.monitor.getChannelNo(), fragment.dateStart, fragment.dateEnd);
    if (fragment.isAdded()) {
      Runnable runnable =
          (videos != null) ? new ShowRecordListRunnable(this, videos) : new LoadFailToastRunnable(this);
      fragment.getActivity().runOnUiThread(runnable);
    }
  }
}
