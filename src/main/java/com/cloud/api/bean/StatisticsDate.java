package com.cloud.api.bean;

/**
 * Statistics of one period (today or many days): revenue and vehicle quantity.
 */
public class StatisticsDate {

    private RevenueData revenue;
    private QuantityInfo quantity;

    public RevenueData getRevenue() {
        return revenue;
    }

    public QuantityInfo getQuantity() {
        return quantity;
    }
}
