/*
 * Runs the API client against a local MspServer that is started before and stopped after each
 * test, and checks two recovery paths. A call made after the server has lost its tokens logs in
 * again and succeeds. A refused connection reaches the caller as NoNetworkException. Results are
 * collected with an RxJava TestSubscriber while StandIns.waitFor drives the main looper.
 */
package com.cloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cloud.api.error.NoNetworkException;
import com.fenvevex.merchant.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import rx.observers.TestSubscriber;
import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class CloudApiClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MspServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callWithAForgottenTokenLogsInAgainAndSucceeds() throws Exception {
        StandIns.login("merchant01", "123456");
        String oldToken = UserSession.getInstance(app).getToken();
        File store = Files.createTempDirectory("msp-store").toFile();
        server.stop();
        // Restarting on the same port with a new store directory leaves the server without the
        // token issued at login, while the app still holds that token; feedback.txt is later read
        // from this directory.
        server = MspServer.start(server.getPort(), new File("stubs/server/msp-data.txt"), store);

        String content = "入口道闸 a+b&c=1";
        TestSubscriber<Void> answer = call(CloudApiClient.getInstance(app).sendFeedback(content, 10001L, 1));
        answer.assertNoErrors();
        List<String> lines = Files.readAllLines(new File(store, "feedback.txt").toPath(), StandardCharsets.UTF_8);
        // The stored line must end with the user id, the type and the raw content, which shows
        // that the spaces, plus sign, ampersand and equals sign survive request encoding.
        assertTrue(lines.get(0).endsWith("|10001|1|" + content));
        // A changed token shows that the client obtained a new one by logging in again, rather
        // than only repeating the request.
        assertNotEquals(oldToken, UserSession.getInstance(app).getToken());
    }

    @Test
    public void refusedConnectionReachesTheCallerAsNoNetwork() {
        // With the server stopped, its port refuses connections before any request is made.
        server.stop();
        TestSubscriber<?> answer = call(CloudApiClient.getInstance(app).getParkingDevices());
        assertEquals(1, answer.getOnErrorEvents().size());
        assertTrue(answer.getOnErrorEvents().get(0) instanceof NoNetworkException);
    }

    private static <T> TestSubscriber<T> call(rx.Observable<T> call) {
        TestSubscriber<T> answer = new TestSubscriber<>();
        call.subscribe(answer);
        // The call answers asynchronously, so the helper waits until either an error event or a
        // completion event has arrived.
        StandIns.waitFor("the answer", () -> !answer.getOnErrorEvents().isEmpty()
                || !answer.getOnCompletedEvents().isEmpty());
        return answer;
    }
}
