/*
 * Static wrappers around EZOpenSDK. init must run first: it turns on SDK logging, disables P2P and
 * initializes the library with the API key. setAccessToken supplies the token used by later calls.
 * captureCamera and searchRecordFiles catch BaseException, print it and return null, so callers
 * must check for null.
 */
package com.fenvevex.merchant.common.media;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;
import java.util.List;

public class VideoSdkHelper {
    public static void init(Application app, String apiKey) {
        EZOpenSDK.showSDKLog(true);
        EZOpenSDK.enableP2P(false);
        EZOpenSDK.initLib(app, apiKey, "");
    }

    public static void setAccessToken(String accessToken) {
        EZOpenSDK.getInstance().setAccessToken(accessToken);
    }

    public static EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        // Returns the SDK's player for one camera channel of the given device.
        return EZOpenSDK.getInstance().createPlayer(deviceSerial, cameraNo);
    }

    public static String captureCamera(String deviceSerial, int cameraNo) {
        String path = null;
        try {
            path = EZOpenSDK.getInstance().captureCamera(deviceSerial, cameraNo);
        } catch (BaseException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static List<EZDeviceRecordFile> searchRecordFiles(String deviceSerial, int cameraNo, Calendar startCalendar, Calendar endCalendar) {
        List<EZDeviceRecordFile> files = null;
        try {
            // Returns null when the SDK throws; a query that succeeds returns whatever list the
            // SDK produced.
            files = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, startCalendar, endCalendar);
        } catch (BaseException e) {
            e.printStackTrace();
        }
        return files;
    }

}
