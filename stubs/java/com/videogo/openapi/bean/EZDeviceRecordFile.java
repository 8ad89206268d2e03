// Stand-in for the video cloud SDK (com.videogo), which is not served: a recording on a device.
package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * One recording stored on a device's SD card, found by EZOpenSDK.searchRecordFileFromDevice and
 * played by EZPlayer.startPlayback.
 */
public class EZDeviceRecordFile {
    private Calendar startTime;
    private Calendar stopTime;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
