package com.hikvision.wifi.configuration;

/**
 * Receives the devices that Bonjour (mDNS) discovery finds and loses.
 */
public interface DeviceDiscoveryListener {

    /**
     * A device was found, or found again with more detail (for example its IP).
     *
     * @param deviceInfo the device
     */
    void onDeviceFound(DeviceInfo deviceInfo);

    /**
     * A device went away.
     *
     * @param deviceInfo the device, parsed from its service name
     */
    void onDeviceLost(DeviceInfo deviceInfo);

    /**
     * Discovery could not start or stop.
     *
     * @param errorMsg  description
     * @param errorCode the NsdManager error code
     */
    void onError(String errorMsg, int errorCode);
}
