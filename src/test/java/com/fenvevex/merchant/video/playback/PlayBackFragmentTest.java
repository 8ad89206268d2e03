/*
 * Tests the playback screen, reached as a user would reach it. playBackIntent taps a park in the
 * video list, opens its live view and clicks the playback menu item; the intent that starts is
 * used to build the activity. open fills the shared fields controller, activity, fragment and
 * list, then waits for three rows of today's recordings. The expected rows are read from
 * stubs/videogo/cameras.txt, so the asserts follow that file. Progress is observed by polling
 * fragment.playState, the player's OSD time and the elapsed-time text.
 */
package com.fenvevex.merchant.video.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.video.VideoListFragmentTest;
import com.fenvevex.merchant.video.realplay.RealPlayActivity;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.MspServer;

/** Playback of a camera's recordings through the video SDK stand-in (stubs/videogo/cameras.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PlayBackFragmentTest {

    private MspServer server;
    private ActivityController<PlayBackActivity> controller;
    private PlayBackActivity activity;
    private PlayBackFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedDayListsTheRecordingsAndOnePlaysPausesResumesAndStops() throws IOException {
        open(0);
        // The date menu item opens a dialog holding a DatePicker and a confirm button.
        shadowOf(activity).clickMenuItem(R.id.date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three days before today; Calendar.MONTH is 0-based, like updateDate's month argument, so
        // it passes straight through.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        ((DatePicker) dialog.findViewById(R.id.timepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(R.id.date_tv));
        // Tab 0 is camera C10000001, so its rows must match that camera's line in the data file.
        assertEquals(recordings("C10000001"), rows("that day's recordings"));

        list.getChildAt(1).performClick();
        // The started recording's start time falls on the picked day of the month.
        assertEquals(day.get(Calendar.DATE), fragment.recordStartTime.get(Calendar.DATE));
        // The time text is compared as a string, which orders zero-padded fixed-width times
        // correctly; "00:01" means at least one second has passed.
        StandIns.waitFor("the elapsed time moving", () -> text(R.id.remoteplayback_begin_time_tv).compareTo("00:01") >= 0);
        activity.findViewById(R.id.play_sv).performClick();
        activity.findViewById(R.id.play_pause_img_btn).performClick();
        assertEquals(PlayBackFragment.PLAYSTATE_PAUSE, fragment.playState);
        String held = text(R.id.remoteplayback_begin_time_tv);
        // While paused, 5 s of main-looper time must leave the OSD time unchanged.
        Calendar osd = fragment.player.getOSDTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(osd, fragment.player.getOSDTime());
        activity.findViewById(R.id.play_pause_img_btn).performClick();
        // After resuming, the elapsed time must move past the value held during the pause.
        StandIns.waitFor("the elapsed time going on", () -> text(R.id.remoteplayback_begin_time_tv).compareTo(held) > 0);
        activity.findViewById(R.id.stop_play_img_btn).performClick();
        assertEquals(PlayBackFragment.PLAYSTATE_STOP, fragment.playState);
    }

    @Test
    public void switchingCameraListsItsRecordings() throws IOException {
        open(0);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is camera C10000002, whose line lists different recordings.
        assertEquals(recordings("C10000002"), rows("the other camera's recordings"));
    }

    @Test
    public void screenOffStopsPlayAndComingBackStartsTheRecordingAgain() {
        open(0);
        list.getChildAt(0).performClick();
        waitForPlay("playing");
        // The screen-off broadcast must make the fragment drop its player; null is the stopped
        // state polled for.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StandIns.waitFor("stopped", () -> fragment.player == null);
        // Going back to the foreground must start the same recording again on its own.
        controller.pause().stop().restart().resume();
        waitForPlay("playing again");
    }

    @Test
    public void pausedPlayResumedOnComingBackTurnsWithTheDeviceAgain() {
        open(0);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before play so the screen has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        list.getChildAt(0).performClick();
        waitForPlay("playing");
        activity.findViewById(R.id.play_sv).performClick();
        activity.findViewById(R.id.play_pause_img_btn).performClick();
        controller.pause().stop().restart().start().resume();
        waitForPlay("playing again");
        // Gravity lies mostly along negative x, so the device reads as on its side and a landscape
        // orientation is expected.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.5f, 0.3f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void connectionExceptionGoesOnPastThePlayedPart() {
        open(0);
        list.getChildAt(0).performClick();
        waitForPlay("playing");
        // Message 208 is handed straight to the fragment's handler; play must then start again.
        fragment.handleMessage(Message.obtain(null, 208));
        waitForPlay("playing again");
        // The resumed position lies at least 5000 ms after the recording's start, so play did not
        // restart from the beginning.
        long played = fragment.player.getOSDTime().getTimeInMillis() - fragment.recordStartTime.getTimeInMillis();
        assertTrue(played + " ms", played >= 5000);
    }

    @Test
    public void recreatedScreenHoldsOnePlayback() {
        open(0);
        // recreate destroys and rebuilds the activity; exactly one PlayBackFragment must remain
        // afterwards.
        controller.recreate();
        long playbacks = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayBackFragment).count();
        assertEquals(1, playbacks);
    }

    @Test
    public void cameraUnknownToTheVideoSdkHasNoRecordingList() {
        // Row 2 is the park whose camera is unknown; open is skipped because its list never gets
        // three rows.
        activity = Robolectric.buildActivity(PlayBackActivity.class, playBackIntent(2)).setup().get();
        String expected = activity.getString(R.string.get_play_back_video_list_fail);
        StandIns.waitFor("the failure", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the playback of a park of the video list through its live view's menu, with today's list. */
    private void open(int row) {
        controller = Robolectric.buildActivity(PlayBackActivity.class, playBackIntent(row)).setup();
        activity = controller.get();
        fragment = (PlayBackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        list = activity.findViewById(R.id.play_back_video_list_recycler_view);
        // Today's list for the first camera has three rows.
        StandIns.waitFor("today's recordings", () -> list.getChildCount() == 3);
    }

    /** Waits until a recording runs (started, resumed or restarted). */
    private void waitForPlay(String what) {
        // PLAYSTATE_REPLAY is the state of a running recording, whether it was started, resumed or
        // restarted.
        StandIns.waitFor(what, () -> fragment.playState == PlayBackFragment.PLAYSTATE_REPLAY);
    }

    private static Intent playBackIntent(int row) {
        // Builds the live view from the tapped row and clicks its playback item to capture the
        // next screen's intent.
        RealPlayActivity realPlay = Robolectric.buildActivity(RealPlayActivity.class, VideoListFragmentTest.tapPark(row)).setup().get();
        shadowOf(realPlay).clickMenuItem(R.id.playback);
        return StandIns.nextScreen();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of the recording list once it shows again after a new search. */
    private List<String> rows(String what) {
        // Waits for the list to be visible with no layout pending, so the rows read below are the
        // new search's.
        StandIns.waitFor(what, () -> list.getVisibility() == View.VISIBLE && !list.isLayoutRequested());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.period_time_tv)).getText().toString());
        }
        return rows;
    }

    /** The recordings the data file lists for a camera. */
    private static List<String> recordings(String serial) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/videogo/cameras.txt"))) {
            if (line.startsWith(serial + " ")) {
                // Fields are split on whitespace and the first three are skipped; for "S a b r1
                // r2" the result is [r1, r2].
                List<String> parts = Arrays.asList(line.split("\\s+"));
                return parts.subList(3, parts.size());
            }
        }
        // No line for the serial fails the test with the serial as its message.
        throw new AssertionError(serial);
    }
}
