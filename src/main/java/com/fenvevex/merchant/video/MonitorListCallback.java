/*
 * Receives the parking device list response, replaces the presenter's list contents and asks the
 * view to show the list.
 */
package com.fenvevex.merchant.video;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.response.ListResponse;

class MonitorListCallback implements rx.functions.Action1{

    final VideoListPresenter presenter;

    MonitorListCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        onParkingListLoaded((ListResponse<ParkingInfo>) o);
    }

    public void onParkingListLoaded(ListResponse<ParkingInfo> response) {
        // The contents are replaced rather than the list object, because the adapter keeps the
        // same list instance it was given.
        presenter.parkingInfos.clear();
        presenter.parkingInfos.addAll(response.getList());
        presenter.getView().showParkingList(presenter.parkingInfos);
    }
}
