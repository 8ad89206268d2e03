/*
 * Holds one vehicle-flow record with getters only; all four fields are objects, so any that is
 * never set reads as null rather than zero.
 */
package com.cloud.api.bean;

/**
 * Vehicle flow at one statistical time, entrance or parking lot.
 */
public class ParkingQuantityData {

    private Integer vehicleFlow;
    private String statisticalTime;
    private String entranceName;
    private String parkingName;

    public Integer getVehicleFlow() {
        return vehicleFlow;
    }

    public String getStatisticalTime() {
        return statisticalTime;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public String getParkingName() {
        return parkingName;
    }
}
