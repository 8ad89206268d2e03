package com.cloud.api.bean;

/**
 * Revenue of a period in fen (1/100 yuan): manual, online and other payments.
 */
public class RevenueData {

    private int manualAmount;
    private int onlineAmount;
    private int otherAmount;

    public int getManualAmount() {
        return manualAmount;
    }

    public int getOnlineAmount() {
        return onlineAmount;
    }

    public int getOtherAmount() {
        return otherAmount;
    }
}
