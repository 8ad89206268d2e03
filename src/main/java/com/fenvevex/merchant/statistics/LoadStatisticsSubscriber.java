/*
 * Receives the reply to the first statistics request for one park id and writes the result
 * straight into the presenter's fields. A reply is applied only while the presenter still has that
 * id selected, so a late reply for an earlier selection is dropped. On error the park list is
 * shown again with its current selection.
 */
package com.fenvevex.merchant.statistics;

import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.response.ListResponse;

/**
 * Description: 加载统计数据订阅者.
 */
@SuppressWarnings("unchecked")
class LoadStatisticsSubscriber extends rx.Subscriber {

    final StatisticsPresenter presenter;
    final int requestedParkId;

    LoadStatisticsSubscriber(StatisticsPresenter presenter, int requestParkId) {
        this.presenter = presenter;
        this.requestedParkId = requestParkId;
    }

    @Override
    public void onNext(Object data) {
        handleStatisticsResult((ListResponse<ParkingStatisticsInfo>) data);
    }

    @Override
    public void onCompleted() {
        presenter.getView().stopRefreshing();
    }

    @Override
    public void onError(Throwable e) {
        presenter.handleError(presenter.getView(), e);
        presenter.getView().hideLoading();
        presenter.getView().stopRefreshing();
        presenter.getView().showParkingListWithSelection(presenter.parkingList,
                presenter.findSelectedIndex());
    }

    public void handleStatisticsResult(ListResponse<ParkingStatisticsInfo>
                                               responseInfo) {
        presenter.getView().hideLoading();
        if (this.requestedParkId == presenter.selectedParkId) {
            presenter.statisticsInfo = responseInfo.getList().get(0);
            // 获取停车场列表，并显示
            if (requestedParkId == 0) {
                presenter.parkingList = presenter.statisticsInfo
                        .getParkingInfoList();
            }
            presenter.renderStatistics();
        }
    }

}
