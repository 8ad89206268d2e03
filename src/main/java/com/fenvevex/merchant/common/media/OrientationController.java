/*
 * Drives an activity's requested screen orientation from the accelerometer, the magnetometer and
 * two toggle buttons. start() records the current request and registers for both sensors. Each
 * reading updates a cached vector and recomputes the orientation, switching to a landscape variant
 * when the device is tilted sideways, unless portrait was locked or the activity already requests
 * portrait. pause() unregisters but keeps the sensors so start() can re-register them, while
 * stopSensors drops them and can restore the recorded request. The button listeners and the lock
 * methods share the three-state portraitLocked flag.
 */
package com.fenvevex.merchant.common.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.videogo.widget.CheckTextButton;

public class OrientationController implements SensorEventListener {
    private SensorManager sensorManager;
    /**
     * Latest readings from each sensor; each event replaces the whole array, and both are combined
     * on every update.
     */
    private float[] accelValues = new float[3],
            magValues = new float[3];
    /**
     * Captured only when start() runs with no sensors, so a pause/start cycle keeps the value from
     * the first start.
     */
    private int originalOrientation;
    CheckTextButton autoRotateButton, orientationButton;
    /**
     * null means no manual choice, true means portrait locked by a button, and false means
     * landscape chosen by a button; sensor updates reset false back to null once they see a
     * sideways pose.
     */
    private Boolean portraitLocked;
    /**
     * Null when stopped; the update code and both button listeners check it before acting.
     */
    Sensor sensors[];

    private Activity activity;

    /**
     * Constructor.
     *
     * @param autoRotateButton  The auto-rotate button
     * @param orientationButton The portrait/landscape orientation button
     */
    public OrientationController(Activity activity, CheckTextButton autoRotateButton,
                                 CheckTextButton orientationButton) {
        this.activity = activity;
        this.sensorManager = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        this.autoRotateButton = autoRotateButton;
        if (this.autoRotateButton != null) {
            // Stays disabled until start() enables it, and stopSensors disables it again.
            this.autoRotateButton.setEnabled(false);
            this.autoRotateButton.setToggleEnable(false);
            this.autoRotateButton.setOnClickListener(new AutoRotateToggleListener(this));
        }
        this.orientationButton = orientationButton;
        if (this.orientationButton != null) {
            this.orientationButton.setToggleEnable(false);
            this.orientationButton.setOnClickListener(new OrientationToggleListener(this));
        }
    }

    /**
     * Make sure sensors are listening.
     */
    public void start() {
        if (sensors == null) {
            originalOrientation = activity.getRequestedOrientation();
            sensors = new Sensor[2];
            // getDefaultSensor returns null when the device lacks that sensor; a null magnetometer
            // makes updateOrientation use the accelerometer-only path.
            sensors[0] = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensors[1] = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        // Registered on every start, so listeners that pause() removed come back.
        sensorManager.registerListener(this, sensors[0], SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensors[1], SensorManager.SENSOR_DELAY_NORMAL);
        if (autoRotateButton != null) autoRotateButton.setEnabled(true);
    }

    /**
     * Stop listening to the sensors.
     *
     * @param restore If the original requested orientation should be restored
     */
    public void stopSensors(boolean restore) {
        if (sensors != null) {
            sensorManager.unregisterListener(this, sensors[0]);
            sensorManager.unregisterListener(this, sensors[1]);
            // Clearing this stops orientation updates and makes the button listeners ignore clicks
            // until start() runs again.
            sensors = null;
            if (restore) activity.setRequestedOrientation(
                    originalOrientation);
        }
        if (autoRotateButton != null) autoRotateButton.setEnabled(false);
    }

    /**
     * Stop the sensors and return to the original orientation
     */
    public void stop() {
        stopSensors(true);
    }

    /**
     * Lock the orientation in landscape
     */
    public void lockLandscape() {
        // Landscape lock still allows flipping sides. With portraitLocked false and a roll above
        // 40 degrees, the sensor path still requests reverse landscape.
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setButtonsChecked(true);
        this.portraitLocked = false;
    }

    /**
     * Lock the orientation in portrait
     */
    public void lockPortrait() {
        // While the requested orientation is portrait, both sensor paths return without changing
        // anything, so only lockLandscape leaves this state.
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setButtonsChecked(false);
        portraitLocked = true;
    }

    /**
     * Set the buttons views' checked state
     *
     * @param checked Checked state
     */
    public void setButtonsChecked(boolean checked) {
        if (autoRotateButton != null) autoRotateButton.setChecked(checked);
        if (orientationButton != null) orientationButton.setChecked(checked);
    }

    /**
     * Unregister the sensor listeners without clearing the sensors
     */
    public void pause() {
        if (sensors != null) {
            sensorManager.unregisterListener(this, sensors[0]);
            sensorManager.unregisterListener(this, sensors[1]);
        }
    }

    /**
     * Update sensors
     */
    private void updateOrientation() {
        // Builds the rotation matrix from the cached accelerometer and magnetometer vectors;
        // getOrientation then fills azimuth, pitch and roll in radians.
        float[] values = new float[3], R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelValues, magValues);
        SensorManager.getOrientation(R, values);
        if (sensors != null) {
            if (sensors[1] == null) {
                updateFromAccelerometer(accelValues);
            } else {
                updateFromOrientationAngles(values);
            }
        }
    }

    /**
     * Fallback used when no magnetic field sensor is available.
     *
     * @param angles Raw accelerometer values
     */
    private void updateFromAccelerometer(float[] angles) {
        // Works on raw acceleration: index 1 must lie in (-2, 2], and the sign of index 0 picks
        // the variant. Example: x = -9.6 and y = 0.5 give LANDSCAPE, while x = 9.6 gives
        // SENSOR_LANDSCAPE. No branch requests portrait.
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (-2.f < angles[1] && angles[1] <= 2.f && angles[0] < 0.f) {
                // A switch happens only if it changes the request and portrait is not locked;
                // afterwards, a landscape lock (false) is cleared to null.
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                        (portraitLocked == null || !portraitLocked)) {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setButtonsChecked(true);
                }
                if (portraitLocked != null && !portraitLocked) {
                    portraitLocked = null;
                }
            } else if (-2.f < angles[1] && angles[1] <= 2.f && angles[0] > 0.f) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
                        (portraitLocked == null || !portraitLocked)) {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    setButtonsChecked(true);
                }
                if (portraitLocked != null && !portraitLocked) {
                    portraitLocked = null;
                }
            }
        }
    }

    /**
     * Update the requested orientation from the device orientation angles
     *
     * @param angles Yaw, pitch, and roll
     */
    private void updateFromOrientationAngles(float[] angles) {
        for (int a = 0; a < 3; ++a) {
            // Converts in place to degrees so the thresholds below can be written in degrees.
            angles[a] = (float) Math.toDegrees(angles[a]);
        }
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Pitch must lie in (-10, 10] degrees; roll picks the side. Example: pitch 0.05 rad
            // (about 2.9 degrees) and roll -1.2 rad (about -68.8 degrees) request LANDSCAPE. A
            // roll between -40 and 40 degrees changes nothing, so turning the device upright keeps
            // the last landscape request.
            if (-10.f < angles[1] && angles[1] <= 10.f && angles[2] < -40.f) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                        (portraitLocked == null || !portraitLocked)) {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setButtonsChecked(true);
                }
                if (portraitLocked != null && !portraitLocked) {
                    portraitLocked = null;
                }
            } else if (-10.f < angles[1] && angles[1] <= 10.f && angles[2] > 40.f) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                        (portraitLocked == null || !portraitLocked)) {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    setButtonsChecked(true);
                }
                if (portraitLocked != null && !portraitLocked) {
                    portraitLocked = null;
                }
            }
        }
    }

    /**
     * A sensor's accuracy has changed (not used)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * A sensor value has changed (use it)
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accelValues = event.values;
                break;
            default:
                break;
        }
        // Runs after every event of either type, using whatever the other sensor last reported.
        updateOrientation();
    }
}
