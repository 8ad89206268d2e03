/*
 * Tests the live view screen opened from a tapped video-list row. open builds RealPlayActivity
 * from tapPark's intent and takes the fragment in ui_container. play clicks the play/pause button
 * and polls until playState is STATE_PLAY_PLAYING. Row 0's park has two cameras shown as tabs, and
 * row 2's camera fails with a toast. The tests cover sound, full screen, stop, switching camera,
 * the playback menu item and playing again after a back-stack pop.
 */
package com.fenvevex.merchant.video.realplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.video.VideoListFragmentTest;
import com.fenvevex.merchant.video.playback.PlayBackActivity;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.MspServer;

/** Live view of a park's cameras through the video SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealPlayFragmentTest {

    private MspServer server;
    private RealPlayActivity activity;
    private RealPlayFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parkOneShowsItsCamerasAndPlaysStopsTogglesSoundGoesFullScreenAndOpensPlayback() {
        open(0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("入口", tabs.getTabAt(0).getText());
        assertEquals("出口", tabs.getTabAt(1).getText());
        play();
        ImageButton sound = activity.findViewById(R.id.sound_img_btn);
        sound.performClick();
        // getCreatedFromResId tells which drawable resource the button now shows; after one click
        // it is the mute selector.
        assertEquals(R.drawable.btn_mute_on_selector, shadowOf(sound.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.full_win_img_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.stop_play_img_btn).performClick();
        assertEquals(RealPlayFragment.STATE_PLAY_STOP, fragment.playState);
        // After a stop the play/pause button is shown again so play can restart.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_pause_img_btn).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.playback);
        Intent next = StandIns.nextScreen();
        assertEquals(PlayBackActivity.class.getName(), next.getComponent().getClassName());
        // The playback intent carries both of the park's cameras in the bundle's "monitors" list.
        assertEquals(2, ((List<?>) next.getBundleExtra("bundle").getSerializable("monitors")).size());
    }

    @Test
    public void switchingCameraStopsPlayAndNamesTheNewOne() {
        open(0);
        play();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting another tab stops play, and the title bar names the newly selected camera.
        assertEquals(RealPlayFragment.STATE_PLAY_STOP, fragment.playState);
        assertEquals("出口", ((TextView) activity.findViewById(R.id.landscape_title_bar_tv)).getText().toString());
        play();
    }

    @Test
    public void cameraUnknownToTheVideoSdkFailsWithAToast() {
        open(2);
        activity.findViewById(R.id.play_pause_img_btn).performClick();
        String expected = activity.getString(R.string.realplay_fail_device_not_exist);
        StandIns.waitFor("the failure", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // A failed start leaves the state stopped with the play button visible.
        assertEquals(RealPlayFragment.STATE_PLAY_STOP, fragment.playState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_pause_img_btn).getVisibility());
    }

    @Test
    public void viewBackFromTheBackStackPlaysAgain() {
        open(0);
        // A blank fragment replaces the live view on the back stack; executePendingTransactions
        // applies it now, and popBackStackImmediate brings the live view back.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui_container, new android.support.v4.app.Fragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        play();
    }

    private void open(int row) {
        // Each call logs in again and taps the row in a fresh video list.
        activity = Robolectric.buildActivity(RealPlayActivity.class, VideoListFragmentTest.tapPark(row)).setup().get();
        fragment = (RealPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
    }

    private void play() {
        // The same button starts play; the wait ends only once the state reaches playing.
        activity.findViewById(R.id.play_pause_img_btn).performClick();
        StandIns.waitFor("playing", () -> fragment.playState == RealPlayFragment.STATE_PLAY_PLAYING);
    }
}
