/*
 * Receives the reply to a pull-to-refresh request for one park id. The data is rendered only if
 * that id is still the presenter's selection, so a reply for a park the user has since left is
 * ignored. Unlike the first-load subscriber, it leaves the park list and the loading indicator
 * alone. On error it only reports the error and stops the refresh spinner.
 */
package com.fenvevex.merchant.statistics;

import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.response.ListResponse;

/**
 * Description: 刷新统计数据订阅者.
 */
@SuppressWarnings("unchecked")
class RefreshStatisticsSubscriber extends rx.Subscriber {

    final StatisticsPresenter presenter;
    final int requestedParkId;

    RefreshStatisticsSubscriber(StatisticsPresenter presenter, int requestedParkId) {
        this.presenter = presenter;
        this.requestedParkId = requestedParkId;
    }

    @Override
    public void onNext(Object data) {
        handleRefreshResult((ListResponse<ParkingStatisticsInfo>) data);
    }

    @Override
    public void onCompleted() {
        presenter.getView().stopRefreshing();
    }

    @Override
    public void onError(Throwable e) {
        presenter.handleError(presenter.getView(), e);
        presenter.getView().stopRefreshing();
    }

    public void handleRefreshResult(ListResponse<ParkingStatisticsInfo>
                                            responseInfo) {
        if (this.requestedParkId == presenter.selectedParkId) {
            presenter.statisticsInfo = responseInfo.getList().get(0);
            presenter.renderStatistics();
        }
    }

}
