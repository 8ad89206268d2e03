package com.cloud.api.bean;

import java.io.Serializable;

/**
 * A monitoring camera of a parking lot: device serial, channel and the area it watches.
 */
public class Monitor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceSerial;
    private Integer channelNo;
    private String areaName;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public Integer getChannelNo() {
        return channelNo;
    }

    public String getAreaName() {
        return areaName;
    }
}
