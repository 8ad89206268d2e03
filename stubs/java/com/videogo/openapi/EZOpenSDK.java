// Stand-in for the video cloud SDK (com.videogo), which is not served: the SDK's entry point.
// Its cloud is a data file (stubs/videogo/cameras.txt, or the file named by the system property
// "videogo.data"), one camera a line: serial, channel, snapshot PNG (relative to the file) and
// the recordings its SD card holds on every day, as HH:mm:ss-HH:mm:ss.
package com.videogo.openapi;

import android.app.Application;
import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK: set up once with initLib, then reached through getInstance. It takes snapshots,
 * searches a device's recordings and makes players for the cameras of its data file. A serial
 * and channel the data file does not list is a device that does not exist (error 400901).
 */
public class EZOpenSDK {
    /** Error code of a device the cloud does not know. */
    static final int ERROR_DEVICE_NOT_EXIST = 400901;
    private static final String TAG = "EZOpenSDK";
    private static boolean showLog;
    private static EZOpenSDK instance;

    private final Map<String, Camera> cameras = new HashMap<>();

    /** A camera of the data file. */
    static class Camera {
        String serial;
        String snapshotUri;
        /** Recordings of each day: pairs of start and stop, in seconds of the day. */
        List<int[]> recordings = new ArrayList<>();
    }

    private EZOpenSDK(File dataFile) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(dataFile), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 3 || parts[0].startsWith("#")) {
                    continue;
                }
                Camera camera = new Camera();
                camera.serial = parts[0];
                camera.snapshotUri = new File(dataFile.getAbsoluteFile().getParentFile(), parts[2])
                        .toURI().toString();
                for (int i = 3; i < parts.length; i++) {
                    String[] range = parts[i].split("-");
                    camera.recordings.add(new int[]{seconds(range[0]), seconds(range[1])});
                }
                cameras.put(parts[0] + "/" + parts[1], camera);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + dataFile + ", no camera is known", e);
        }
    }

    private static int seconds(String hhmmss) {
        String[] f = hhmmss.split(":");
        return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
    }

    /**
     * Sets the SDK up (and reads its data file); getInstance answers the new instance from then on.
     */
    public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
        instance = new EZOpenSDK(new File(System.getProperty("videogo.data", "stubs/videogo/cameras.txt")));
        log("initLib appKey=" + appKey + ", " + instance.cameras.size() + " cameras");
        return true;
    }

    /** Whether the SDK writes what it does to the log. */
    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    /** Whether players may go peer to peer; this stand-in always reaches the device directly. */
    public static void enableP2P(boolean enable) {
        log("enableP2P " + enable);
    }

    /** The instance made by initLib, or null before it. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    static void log(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }

    /** The token of the account whose devices are played; the stand-in's cloud takes any. */
    public void setAccessToken(String accessToken) {
        log("setAccessToken " + accessToken);
    }

    /**
     * A player of one camera. For an unknown device it is still made; its play then fails.
     */
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(cameras.get(deviceSerial + "/" + cameraNo));
    }

    /**
     * Takes a snapshot of a camera.
     *
     * @return the address of the picture
     */
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        return camera(deviceSerial, cameraNo).snapshotUri;
    }

    /**
     * The recordings on a device's SD card that overlap the given time range, oldest first.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar stopTime) throws BaseException {
        Camera camera = camera(deviceSerial, cameraNo);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        Calendar day = (Calendar) startTime.clone();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (!day.after(stopTime)) {
            for (int[] recording : camera.recordings) {
                Calendar start = (Calendar) day.clone();
                start.add(Calendar.SECOND, recording[0]);
                Calendar stop = (Calendar) day.clone();
                stop.add(Calendar.SECOND, recording[1]);
                if (stop.after(startTime) && start.before(stopTime)) {
                    EZDeviceRecordFile file = new EZDeviceRecordFile();
                    file.setStartTime(start);
                    file.setStopTime(stop);
                    files.add(file);
                }
            }
            day.add(Calendar.DATE, 1);
        }
        log("searchRecordFileFromDevice " + deviceSerial + ": " + files.size() + " files");
        return files;
    }

    private Camera camera(String deviceSerial, int cameraNo) throws BaseException {
        Camera camera = cameras.get(deviceSerial + "/" + cameraNo);
        if (camera == null) {
            throw new BaseException("device " + deviceSerial + " channel " + cameraNo
                    + " does not exist (" + ERROR_DEVICE_NOT_EXIST + ")");
        }
        return camera;
    }
}
