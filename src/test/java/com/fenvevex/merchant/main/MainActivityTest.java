/*
 * Robolectric tests for the main screen. Each test starts a fresh MspServer through StandIns, logs
 * in as merchant01 and builds MainActivity through its whole lifecycle, then checks either its
 * four tabs or how it handles the back key. tearDown stops the server so the next test can start
 * its own. The back-key tests read the activity's backPressCount field directly to see when its
 * window has closed.
 */
package com.fenvevex.merchant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.message.UserMessageListFragment;
import com.fenvevex.merchant.more.MoreFragment;
import com.fenvevex.merchant.statistics.StatisticsFragment;
import com.fenvevex.merchant.video.VideoListFragment;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MspServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login, and the activity is built only after both, so it
        // is created with that session already in place.
        server = StandIns.startServer();
        StandIns.login("merchant01", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheFourTabs() {
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        Class<?>[] expected = {StatisticsFragment.class, VideoListFragment.class,
                UserMessageListFragment.class, MoreFragment.class};
        int[] titles = {R.string.data, R.string.video, R.string.announcement, R.string.more};
        // The tab widget must hold exactly four tabs. The arrays below are indexed in the same
        // order, so tab i is expected to carry title i and show fragment class i.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.setCurrentTab(i);
            // Switching tabs only queues a fragment transaction. Running it now lets
            // findFragmentById see the new tab's fragment rather than the one that was shown
            // before.
            main.getSupportFragmentManager().executePendingTransactions();
            // Each tab's tag is its title string, so comparing against getString also checks the
            // tag order.
            assertEquals(main.getString(titles[i]), tabs.getCurrentTabTag());
            assertTrue(expected[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.tab_content)));
        }
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTheWindow() {
        // The first press must leave the activity running and show the "press again" toast
        // instead.
        pressBack();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        pressBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressAfterTheWindowStartsAgain() {
        pressBack();
        // The test polls until the activity resets its counter to 0 by itself. The second press
        // then counts as a first press again and must not finish the activity.
        StandIns.waitFor("the end of the 1.5 s window", () -> main.backPressCount == 0);
        pressBack();
        assertFalse(main.isFinishing());
    }

    private void pressBack() {
        // A full press needs both events, because the platform's Activity acts on a back key-up
        // that follows a tracked key-down.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
