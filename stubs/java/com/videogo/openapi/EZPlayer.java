// Stand-in for the video cloud SDK (com.videogo), which is not served: the player of one camera.
package com.videogo.openapi;

import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

import static com.videogo.openapi.EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL;
import static com.videogo.openapi.EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH;
import static com.videogo.openapi.EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS;
import static com.videogo.openapi.EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL;
import static com.videogo.openapi.EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS;

/**
 * Plays one camera live or one of its recordings, and answers through the Handler with the SDK's
 * message codes: 102 live play started, 103 live play failed, 205 playback started (also after a
 * seek), 206 playback failed, 201 playback reached the recording's end. A failure carries its
 * error code in msg.arg1 and an ErrorInfo in msg.obj. The stand-in draws no frames and has no
 * sound; getOSDTime gives the time of the picture, which moves on while it plays.
 */
public class EZPlayer {

    /** The camera played, or null for a device the SDK does not know. */
    private final EZOpenSDK.Camera camera;
    private Handler handler;
    private boolean live;
    /** End of the open recording, or null when none is open. */
    private Calendar recordStop;
    /** Recording time (epoch ms) at the last start, pause or seek. */
    private long position;
    /** SystemClock.elapsedRealtime() when the recording last started to run; -1 while paused. */
    private long runningSince = -1;

    EZPlayer(EZOpenSDK.Camera camera) {
        this.camera = camera;
    }

    /** The Handler that gets the player's messages. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The surface to show the picture on (the stand-in draws nothing). */
    public void setSurfaceHold(SurfaceHolder holder) {
    }

    /** Starts the live picture: 102 when the camera is known, else 103 with error 400901. */
    public void startRealPlay() {
        if (camera == null) {
            fail(MSG_REALPLAY_PLAY_FAIL);
            return;
        }
        EZOpenSDK.log("startRealPlay " + camera.serial);
        live = true;
        send(MSG_REALPLAY_PLAY_SUCCESS);
    }

    /** Stops the live picture. */
    public void stopRealPlay() {
        live = false;
    }

    /** Turns sound on (the stand-in's streams carry none). */
    public void openSound() {
    }

    /** Turns sound off. */
    public void closeSound() {
    }

    /**
     * Plays a recording from its start: 205, then 201 when its end is reached; 206 with error
     * 400901 for an unknown device.
     */
    public void startPlayback(EZDeviceRecordFile file) {
        stopPlayback();
        if (camera == null) {
            fail(MSG_REMOTEPLAYBACK_PLAY_FAIL);
            return;
        }
        EZOpenSDK.log("startPlayback " + camera.serial + " " + file.getStartTime().getTime());
        recordStop = file.getStopTime();
        run(file.getStartTime().getTimeInMillis());
        send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS);
    }

    /** Holds the recording where it is. */
    public void pausePlayback() {
        if (recordStop != null && runningSince >= 0) {
            position = currentTime();
            runningSince = -1;
            cancelFinish();
        }
    }

    /** Goes on from where pausePlayback held the recording. */
    public void resumePlayback() {
        if (recordStop != null && runningSince < 0) {
            run(position);
        }
    }

    /** Goes on playing from the given time of the open recording (at most its end); then 205. */
    public void seekPlayback(Calendar time) {
        if (recordStop != null) {
            run(Math.min(time.getTimeInMillis(), recordStop.getTimeInMillis()));
            send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS);
        }
    }

    /** Closes the recording. */
    public void stopPlayback() {
        recordStop = null;
        runningSince = -1;
        cancelFinish();
    }

    /**
     * The time of the picture: the recording's time while one is open, the present while live,
     * null otherwise.
     */
    public Calendar getOSDTime() {
        if (recordStop != null) {
            Calendar osd = (Calendar) recordStop.clone();
            osd.setTimeInMillis(currentTime());
            return osd;
        }
        return live ? Calendar.getInstance() : null;
    }

    /** Stops everything; the player sends nothing more. */
    public void release() {
        stopRealPlay();
        stopPlayback();
        handler = null;
    }

    private void run(long from) {
        cancelFinish();
        position = from;
        runningSince = SystemClock.elapsedRealtime();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_REMOTEPLAYBACK_PLAY_FINISH,
                    recordStop.getTimeInMillis() - from);
        }
    }

    private long currentTime() {
        if (runningSince < 0) {
            return position;
        }
        return Math.min(position + SystemClock.elapsedRealtime() - runningSince,
                recordStop.getTimeInMillis());
    }

    private void cancelFinish() {
        if (handler != null) {
            handler.removeMessages(MSG_REMOTEPLAYBACK_PLAY_FINISH);
        }
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void fail(int what) {
        EZOpenSDK.log("play failed: device does not exist");
        if (handler != null) {
            handler.obtainMessage(what, EZOpenSDK.ERROR_DEVICE_NOT_EXIST, 0,
                    new ErrorInfo(EZOpenSDK.ERROR_DEVICE_NOT_EXIST)).sendToTarget();
        }
    }
}
