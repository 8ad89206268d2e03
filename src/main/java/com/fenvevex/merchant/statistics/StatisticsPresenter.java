/*
 * Loads parking statistics for the selected park and pushes them to the view. Requests go through
 * api.getParkingStatistics, with separate subscribers for the first load, for refresh and for the
 * park list. These write statisticsInfo and parkingList back here and call renderStatistics. Park
 * id 0 means all parks, and its reply also supplies the park list, so selecting a park by pager
 * position needs that list loaded first.
 */
package com.fenvevex.merchant.statistics;

import android.content.Context;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.bean.StatisticsDate;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.hikvision.common.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Description: 统计控制器.
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public class StatisticsPresenter extends BasePresenter<StatisticsContract.StatisticsView> {

    private static final Logger logger = Logger.getLogger(StatisticsPresenter
            .class);

    // The first list element of the latest reply, which stays null until a reply sets it.
    // setRevenueToday and setFlowToday read it, so a reply must have arrived before they are
    // called.
    ParkingStatisticsInfo statisticsInfo;
    // The parks shown in the navigation pager, filled from an all-parks reply. Pager positions
    // index into this list.
    List<ParkingInfo> parkingList = new ArrayList<>();
    /**
     * 选中的停车场ID
     */
    int selectedParkId = 0;
    /**
     * 收入是否是今日收入
     */
    private boolean revenueToday = true;
    /**
     * 车流量是否是今日车流量
     */
    private boolean flowToday = true;

    public StatisticsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void attachView(StatisticsContract.StatisticsView view) {
        super.attachView(view);
        // Attaching the view loads the current selection at once, which is all parks (0) on the
        // first attach.
        loadStatistics(selectedParkId);
    }

    /**
     * 加载统计数据
     */
    public void loadStatistics(int requestParkId) {
        if (!hasUnsubscribed()) {
            getView().showLoading();
            // The park id goes to the subscriber so that a reply arriving after the selection
            // changed is discarded.
            addSubscription(api.getParkingStatistics(requestParkId)
                    .subscribe(new LoadStatisticsSubscriber
                            (this, requestParkId)));
        }
    }

    /**
     * 设置“今日/多日” 收入
     */
    public void setRevenueToday(boolean isRevenueToday) {
        this.revenueToday = isRevenueToday;
        if (getView() != null) {
            // The flag is stored even without a view. The view gets the chosen period's revenue
            // together with the reply's statistics time.
            getView().showRevenue(isRevenueToday ? statisticsInfo
                    .getTodayData().getRevenue() : statisticsInfo
                    .getManyDaysData().getRevenue(), statisticsInfo
                    .getCurrentStatisticsTime());
        }
    }

    /**
     * 设置“今日/多日” 车流量数据
     */
    public void setFlowToday(boolean isFlowToday) {
        this.flowToday = isFlowToday;
        if (getView() != null) {
            StatisticsDate statisticsData = isFlowToday ? statisticsInfo
                    .getTodayData() : statisticsInfo.getManyDaysData();
            // Parking types 2 and 3 show traffic as a list. Any other type shows it as a chart,
            // which is told whether the data is today's.
            if (statisticsInfo.getParkingType() == 2 || statisticsInfo
                    .getParkingType() == 3) {
                getView().showQuantityList(statisticsData.getQuantity()
                        .getTotalQuantityList());
            } else {
                getView().showFlowChart(statisticsData.getQuantity()
                        .getTotalQuantityList(), isFlowToday);
            }
        }
    }

    /**
     * 选择停车场
     *
     * @param position 停车场下标
     */
    public void selectPark(int position) {
        // This reloads even if the id is unchanged; onParkPageChanged is the path that skips
        // repeats.
        this.selectedParkId = parkingList.get(position).getParkId();
        loadStatistics(selectedParkId);
    }

    /**
     * 停车场切换面板发生变化
     */
    public void onParkPageChanged(int position) {
        // 非重复选择该停车场
        if (selectedParkId != parkingList.get(position).getParkId()) {
            selectPark(position);
        }
    }

    /**
     * 刷新统计信息
     */
    public void refreshStatistics() {
        // With an empty park list, no request is sent and only the spinner is stopped.
        if (parkingList.isEmpty()) {
            logger.warn("Parking list is empty");
            getView().stopRefreshing();
        } else {
            // The id is captured now so the subscriber can compare it with the selection when the
            // reply arrives.
            int requestParkId = selectedParkId;
            addSubscription(api.getParkingStatistics(requestParkId)
                    .subscribe(new RefreshStatisticsSubscriber(
                            this, requestParkId)));
        }
    }

    /**
     * 显示统计信息
     */
    final void renderStatistics() {
        // Checks run in order: no reply, no parking type, an empty list of today's traffic, then
        // full content.
        if (statisticsInfo == null) {
            getView().showNoData();
        } else if (statisticsInfo.getParkingType() == null) {
            getView().showInvalidParking();
        } else if (statisticsInfo.getTodayData().getQuantity()
                .getTotalQuantityList().size() == 0) {
            getView().showEmptyQuantity();
        } else {
            // Each full render resets both toggles to today before showing them.
            revenueToday = true;
            flowToday = true;
            getView().showContent();
            getView().setAllParkingVisible(selectedParkId == 0 ||
                    selectedParkId == -1);
            getView().setSubParkingVisible(selectedParkId > 0);
            // 依据统计信息找到当前停车场在停车场列表的位置，以设置选中状态
            getView().showParkingListWithSelection(parkingList, findSelectedIndex());
            setRevenueToday(revenueToday);
            setFlowToday(flowToday);
            // 设置默认选中今日收入和今日车流量
            getView().setRevenueChecked(revenueToday);
            getView().setFlowChecked(flowToday);
            // 根据是全部停车场还是子停车场设置不同的控件显示
            if (selectedParkId == 0 || selectedParkId == -1) {
                // 全部停车场需要显示车位占用率排行榜
                getView().showRankingList(statisticsInfo.getTodayData()
                        .getQuantity().getRankingList());

            } else {
                // 子停车场需要显示车位预约空位
                getView().showBookSpace(statisticsInfo.getTotalBookSpaceNum()
                        , statisticsInfo.getLeftBookSpaceNum());
            }
            // 车位使用情况显示
            int usedSpaceNum = statisticsInfo.getTotalParkingSpaceNum() -
                    statisticsInfo.getLeftParkingSpaceNum();
            // For example, 100 total and 30 free give 70 used, with the rate text from
            // getRatio(70, 100).
            String spaceUsageRate = MathUtils.getRatio(usedSpaceNum,
                    statisticsInfo.getTotalParkingSpaceNum());
            getView().showParkingSpace(usedSpaceNum,
                    statisticsInfo.getLeftParkingSpaceNum(), spaceUsageRate);
        }
    }

    /**
     * 依据统计信息找到当前停车场在停车场列表的位置
     *
     * @return 位置下标
     */
    final int findSelectedIndex() {
        // A linear search by park id. With no match the loop runs out and returns the list size,
        // so a 3-element list gives 3.
        int index = 0;
        for (ParkingInfo info : parkingList) {
            if (info.getParkId() == selectedParkId) {
                break;
            }
            index++;
        }

        return index;
    }

    /**
     * 加载停车场列表
     */
    public void loadParkingList() {
        // 当前选中全部停车场
        if (selectedParkId == 0) {
            // Only the all-parks selection fetches the list again, through an id-0 request.
            // Otherwise a non-empty cached list is shown, and an empty one does nothing.
            getView().showLoading();
            addSubscription(api.getParkingStatistics(0).subscribe(createSubscriber(new
                    ParkingListSubscriber(this), getView(), false)));
        } else if (parkingList.size() > 0) {
            getView().showParkingList(parkingList);
        }
    }

    /**
     * 根据List的下标设置选中的停车场
     */
    public void setSelectedPosition(int selectedPosition) {
        // A position at or past the list size is only logged, and the current selection is kept.
        if (parkingList.size() > selectedPosition) {
            this.selectedParkId = parkingList.get(selectedPosition).getParkId
                    ();
        } else {
            logger.error("Selected position is bigger than list size!");
        }
    }

}
