/*
 * Holds the lot list behind the video screen and drives that screen. Attaching a view starts the
 * device list request, taps are resolved by position into the lot's monitors for live play, and
 * snapshot requests go to a shared thread pool. parkingInfos is refilled by MonitorListCallback
 * and read by the adapter, CaptureLoadTask and openRealPlay, so row positions index into it.
 */
package com.fenvevex.merchant.video;

import android.content.Context;

import com.cloud.api.bean.ParkingInfo;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.hikvision.common.util.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListContract.VideoListView> {

    List<ParkingInfo> parkingInfos = new ArrayList<>();

    public VideoListPresenter(Context context) {
        super(context);
    }

    @Override
    protected void attachView(VideoListContract.VideoListView view) {
        super.attachView(view);
        // Loading here means the view must already have created its list view when the base class
        // attaches it.
        loadParkingList();
    }

    public void loadParkingList() {
        getView().showLoading();
        // The subscription is registered with the base presenter, and MonitorListCallback receives
        // the response.
        addSubscription(api.getParkingDevices().subscribe(createSubscriber(new MonitorListCallback(this), getView(), false)));
    }

    public void openRealPlay(int position) {
        // The position comes straight from the adapter, so it is valid only while the adapter
        // shows this same list.
        ParkingInfo parkingInfo = parkingInfos.get(position);
        getView().openRealPlay(parkingInfo.getMonitors());
    }

    public void loadCapture(final int position) {
        // The fetch runs on the pool because the capture call returns its URL directly instead of
        // through a callback.
        ThreadPoolUtils.execute(new CaptureLoadTask(this, position));
    }
}
