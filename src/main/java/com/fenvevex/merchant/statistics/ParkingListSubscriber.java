/*
 * Handles the all-parks statistics reply used to fill the park list. It stores the first list
 * element as the presenter's statistics, keeps that element's park list, then shows the list.
 */
package com.fenvevex.merchant.statistics;

import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.response.ListResponse;

/**
 * Description: 获取停车场列表订阅者.
 */
@SuppressWarnings("unchecked")
class ParkingListSubscriber implements rx.functions.Action1 {

    final StatisticsPresenter presenter;

    ParkingListSubscriber(StatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object data) {
        handleParkingResult((ListResponse<ParkingStatisticsInfo>) data);
    }

    public void handleParkingResult(ListResponse<ParkingStatisticsInfo>
                                            responseInfo) {
        // A null list leaves the presenter's earlier statistics and park list as they were.
        if (responseInfo.getList() != null) {
            presenter.statisticsInfo = responseInfo.getList().get(0);
            presenter.parkingList = presenter.statisticsInfo
                    .getParkingInfoList();
            presenter.getView().showParkingList(presenter
                    .parkingList);
        }
    }

}
