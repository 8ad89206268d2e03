package com.cloud.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parking lot with its monitoring devices; passed between screens in an Intent.
 */
public class ParkingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int parkId;
    private String parkingName;
    private List<Monitor> monitors;

    public int getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }
}
