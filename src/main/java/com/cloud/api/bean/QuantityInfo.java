package com.cloud.api.bean;

import java.util.List;

/**
 * Vehicle quantity of a period: flow per time or entrance, and the ranking of lots.
 */
public class QuantityInfo {

    private List<ParkingQuantityData> totalQuantityList;
    private List<ParkingQuantityData> rankingList;

    public List<ParkingQuantityData> getTotalQuantityList() {
        return totalQuantityList;
    }

    public List<ParkingQuantityData> getRankingList() {
        return rankingList;
    }
}
