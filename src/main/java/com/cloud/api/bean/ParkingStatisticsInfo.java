/*
 * Holds the operation statistics of one lot or of all lots: today's and multi-day StatisticsDate
 * figures, space and booking counts, and the list of lots, exposed through getters only.
 */
package com.cloud.api.bean;

import java.util.List;

/**
 * Operation statistics of a parking lot (or of all lots), with the list of lots.
 */
public class ParkingStatisticsInfo {

    private Integer parkingType;
    private String currentStatisticsTime;
    private StatisticsDate todayData;
    private StatisticsDate manyDaysData;
    /**
     * The space counts are primitives and read 0 when unset, while the booking counts below are
     * Integer and read null, so only those need a null check.
     */
    private int totalParkingSpaceNum;
    private int leftParkingSpaceNum;
    private Integer totalBookSpaceNum;
    private Integer leftBookSpaceNum;
    /**
     * Null if never set; each ParkingInfo carries a lot's id, name and cameras.
     */
    private List<ParkingInfo> parkingInfoList;

    public Integer getParkingType() {
        return parkingType;
    }

    public String getCurrentStatisticsTime() {
        return currentStatisticsTime;
    }

    public StatisticsDate getTodayData() {
        return todayData;
    }

    public StatisticsDate getManyDaysData() {
        return manyDaysData;
    }

    public int getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    public int getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    public List<ParkingInfo> getParkingInfoList() {
        return parkingInfoList;
    }
}
