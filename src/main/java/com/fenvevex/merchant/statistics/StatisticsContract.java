/*
 * Declares the view calls the statistics presenter makes after each reply. renderStatistics picks
 * one of showNoData, showInvalidParking, showEmptyQuantity or showContent. Only after showContent
 * does it fill in the sections through the other calls.
 */
package com.fenvevex.merchant.statistics;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.ParkingQuantityData;
import com.cloud.api.bean.RevenueData;
import com.fenvevex.merchant.common.base.RequestView;

import java.util.List;

/**
 * Description: 统计模块契约者.
 */
public class StatisticsContract {

    interface StatisticsView extends RequestView {

        /**
         * Used spaces are total minus free, and the rate is getRatio text of used over total.
         */
        void showParkingSpace(int usedSpaceNum, int leftSpaceNum, String
                spaceUsageRate);

        /**
         * Receives either today's or the multi-day revenue, together with the statistics time from
         * the same reply.
         */
        void showRevenue(RevenueData revenueData, String currentStatisticsTime);

        /**
         * Called only when a single park is selected, meaning an id other than 0 and -1.
         */
        void showBookSpace(Integer totalBookSpaceNum, Integer leftBookSpaceNum);

        void showParkingList(List<ParkingInfo> parkingInfoList);

        /**
         * The position comes from matching the selected park id. When nothing matches, it equals
         * the list size.
         */
        void showParkingListWithSelection(List<ParkingInfo>
                                                  parkingInfoList, int selectedPosition);

        /**
         * 显示车流量图表
         *
         * @param quantityDataList 时间段内的车流量列表
         * @param isToday          是否是今日车流量
         */
        void showFlowChart(List<ParkingQuantityData> quantityDataList, boolean
                isToday);

        /**
         * True for the all-parks ids 0 and -1.
         */
        void setAllParkingVisible(boolean isVisible);

        /**
         * 显示车流量列表
         *
         * @param quantityDataList 时间段内的车流量列表
         */
        void showQuantityList(List<ParkingQuantityData> quantityDataList);

        /**
         * 设置子停车场信息是否显示
         *
         * @param isVisible 是否显示
         */
        void setSubParkingVisible(boolean isVisible);

        /**
         * 显示车位占用率排行榜
         *
         * @param rankingList 排行榜数据列表
         */
        void showRankingList(List<ParkingQuantityData> rankingList);

        /**
         * 设置今日/多日收入单选组选中状态
         *
         * @param isTodayChecked 今日收入是否选中
         */
        void setRevenueChecked(boolean isTodayChecked);

        /**
         * 设置今日/多日车流量单选组的选中状态
         *
         * @param isTodayChecked 今日车流量是否选中
         */
        void setFlowChecked(boolean isTodayChecked);

        void showNoData();

        void stopRefreshing();

        void showInvalidParking();

        void showContent();

        void showEmptyQuantity();
    }

}
