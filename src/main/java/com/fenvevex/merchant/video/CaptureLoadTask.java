/*
 * Fetches a snapshot URL for one parking lot from its first monitor on a pool thread, reading the
 * lot from the presenter's list by position, and passes the URL to the view keyed by park id.
 */
package com.fenvevex.merchant.video;

import android.text.TextUtils;

import com.cloud.api.bean.Monitor;
import com.cloud.api.bean.ParkingInfo;
import com.fenvevex.merchant.common.media.VideoSdkHelper;

class CaptureLoadTask implements Runnable {

    final VideoListPresenter presenter;
    final int position;

    CaptureLoadTask(VideoListPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void run() {
        ParkingInfo parkingInfo = presenter.parkingInfos.get(position);
        Monitor monitor = parkingInfo.getMonitors().get(0);
        // 子通道号为null时,不加载截图数据
        if (monitor.getChannelNo() == null) {
            return;
        }
        VideoSdkHelper.captureCamera(monitor.getDeviceSerial(), monitor.getChannelNo());
        String captureUrl = VideoSdkHelper.captureCamera(monitor.getDeviceSerial(), monitor.getChannelNo());
        // An empty URL, or no view returned by getView(), means nothing is shown and nothing is
        // cached.
        if (!TextUtils.isEmpty(captureUrl) && presenter.getView() != null) {
            presenter.getView().showCapture(parkingInfo.getParkId(), captureUrl);
        }
    }
}
