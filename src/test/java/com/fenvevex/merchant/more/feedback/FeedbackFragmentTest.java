/*
 * Tests sending feedback, both through the whole path from the More tab and on FeedbackActivity
 * alone. setUp restarts the server on its usual port with a per-test TemporaryFolder as its store,
 * so each test can read or check the feedback.txt the server writes. It then logs in so every
 * request carries a session.
 */
package com.fenvevex.merchant.more.feedback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    private MspServer server;

    private Intent afterLogin;

    /** The server stand-in, started again on its port with a store folder of this test, and a login. */
    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
        // The default start picks the port the app is set up to reach. The server is stopped and
        // started again on that same port, with the data file and this test's folder, so the app
        // still reaches it.
        int port = server.getPort();
        server.stop();
        server = MspServer.start(port, new File("stubs/server/msp-data.txt"), store.getRoot());
        // The login happens after the restart, so it goes to the new server. Its Intent is kept
        // for building MainActivity.
        afterLogin = StandIns.login("merchant01", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File feedbackFile() {
        // The server appends accepted feedback to this file inside the temporary store folder.
        return new File(store.getRoot(), "feedback.txt");
    }

    @Test
    public void feedbackFromMoreTabReachesTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback button starts FeedbackActivity, which is then built from the started
        // Intent.
        main.findViewById(R.id.feedback_btn).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((EditText) feedback.findViewById(R.id.content_et)).setText("请增加夜间视频");
        feedback.findViewById(R.id.submit_btn).performClick();

        // Submitting is asynchronous, and the activity only finishes once the server has accepted
        // the feedback.
        StandIns.waitFor("the activity to finish", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        String line = new String(Files.readAllBytes(feedbackFile().toPath()), StandardCharsets.UTF_8);
        // Only the tail of the stored line is compared, so whatever precedes it is not checked.
        // The line is passed as the failure message.
        assertTrue(line, line.trim().endsWith("|10001|2|请增加夜间视频"));
    }

    @Test
    public void submitIsEnabledOnlyWithText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.content_et);

        // A lone surrogate pair must not enable submit, one ideograph must enable it, and clearing
        // the text must disable it again.
        content.setText("\uD83D\uDE00");
        assertFalse(feedback.findViewById(R.id.submit_btn).isEnabled());
        content.setText("好");
        assertTrue(feedback.findViewById(R.id.submit_btn).isEnabled());
        content.setText("");
        assertFalse(feedback.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void blankFeedbackRejectedByTheServerShowsItsMessageAndStays() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content_et)).setText("   ");
        feedback.findViewById(R.id.submit_btn).performClick();

        StandIns.waitFor("the server's message", () -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // After the rejection the activity stays open, and no feedback file is written.
        assertFalse(feedbackFile().exists());
    }
}
