/*
 * Tests the video tab's park list against a server that is started before each test and stopped
 * after it. openVideoList logs in, builds MainActivity and clicks the second tab. It then polls
 * until the fragment found by the video tag has a bound recycler view with at least one child.
 * tapPark builds on it and is also used by the playback and live view tests. The snapshot test
 * reads the fragment's captureUrls, where row i's URL is found under key i + 1. It compares the
 * centre pixel of each PNG on disk with the centre pixel the row's image view draws.
 */
package com.fenvevex.merchant.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import server.MspServer;

/** The video tab's list of parks with cameras; also how the video tests reach their screens. */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    private MspServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped again in tearDown.
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheParksWithCamerasEachWithItsFirstCamerasSnapshot() throws IOException {
        VideoListFragment fragment = openVideoList("merchant01", "123456");
        RecyclerView list = fragment.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"北门停车场", "南门停车场", "地下停车场"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(list, i).findViewById(R.id.parking_name_tv)).getText().toString());
        }
        // Snapshots arrive asynchronously; two URLs are expected because the third park has none.
        StandIns.waitFor("the snapshots", () -> fragment.captureUrls.size() == 2);
        assertTrue(fragment.captureUrls.get(1).endsWith("/snapshots/C10000001.png"));
        assertTrue(fragment.captureUrls.get(2).endsWith("/snapshots/C10000003.png"));
        // park 3's only camera is unknown to the video SDK, so it has no snapshot
        assertFalse(((SimpleDraweeView) row(list, 2).findViewById(R.id.video_capture_dv)).hasController());
        assertTrue(((SimpleDraweeView) row(list, 0).findViewById(R.id.video_capture_dv)).hasController());
        // the boxes of parks 1 and 2 show their snapshots, decoded and drawn by Fresco
        for (int i = 0; i < 2; i++) {
            // The snapshot URL's path names a local file, so its PNG bytes are read straight from
            // disk.
            byte[] png = Files.readAllBytes(Paths.get(Uri.parse(fragment.captureUrls.get(i + 1)).getPath()));
            Bitmap snapshot = BitmapFactory.decodeByteArray(png, 0, png.length);
            // The decoded image's centre pixel must equal the centre pixel drawn in row i's box.
            assertEquals(snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2),
                    centrePixel(row(list, i).findViewById(R.id.video_capture_dv)));
        }
    }

    @Test
    public void accountWithoutCamerasSeesTheEmptyText() {
        RecyclerView list = openVideoList("merchant02", "654321").recyclerView;
        // A single child is the empty-text row, not a park.
        assertEquals(1, list.getChildCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_relative_video),
                ((TextView) list.getChildAt(0).findViewById(R.id.empty_tip_tv)).getText().toString());
    }

    /** Logs in, opens the video tab and waits for its list. */
    static VideoListFragment openVideoList(String account, String password) {
        // setup drives the activity through create, start and resume with the login intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIns.login(account, password)).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        // A one-element array lets the lambda store the fragment it finds, since lambdas capture
        // only effectively final locals.
        VideoListFragment[] fragment = new VideoListFragment[1];
        // The wait ends only when the fragment exists, its recycler view is set and a row has been
        // laid out; the empty text counts as a row too.
        StandIns.waitFor("the video list", () -> (fragment[0] = (VideoListFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.video))) != null
                && fragment[0].recyclerView != null && fragment[0].recyclerView.getChildCount() > 0);
        return fragment[0];
    }

    /** Taps a row of merchant01's video list and returns the intent of the screen it opens. */
    public static Intent tapPark(int row) {
        // Each call logs in again and builds a fresh MainActivity before tapping the row.
        row(openVideoList("merchant01", "123456").recyclerView, row).performClick();
        return StandIns.nextScreen();
    }

    /** The centre pixel of the view as the screen draws it once the picture has faded in. */
    private static int centrePixel(View view) {
        // The bitmap matches the view's size, so the centre coordinates below fall inside it.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws, advances the main looper 500 ms, then draws again, repeating until the centre
        // pixel is no longer opaque black 0xFF000000.
        StandIns.waitFor("the picture", () -> {
            view.draw(new Canvas(screen));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            view.draw(new Canvas(screen));
            return screen.getPixel(view.getWidth() / 2, view.getHeight() / 2) != 0xFF000000;
        });
        return screen.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null for
        // a position that has no view yet.
        list.scrollToPosition(position);
        StandIns.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
