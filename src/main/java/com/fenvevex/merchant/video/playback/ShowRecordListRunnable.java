/*
 * Carries a successful search result to the UI thread and passes it to showRecordList, reaching
 * the fragment through the loading task that created it.
 */
package com.fenvevex.merchant.video.playback;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

class ShowRecordListRunnable implements Runnable {

  final LoadRecordListRunnable loadTask;
  final List<EZDeviceRecordFile> records;

  ShowRecordListRunnable(LoadRecordListRunnable loadTask, List<EZDeviceRecordFile> records) {
    this.loadTask = loadTask;
    this.records = records;
  }

  @Override
  public void run() {
    loadTask.fragment.showRecordList(records);
  }
}
