/*
 * Checks how JPushOperatorResultReceiver handles alias and tag results. A real login must set both
 * and log success. Failed results with code 6002 or 6014 must make the receiver repeat the
 * operation named by the sequence, and code 6001 must not. Outcomes are read from the push
 * client's SharedPreferences and from a log4j appender that is attached to the receiver's logger
 * in setUp and removed in tearDown.
 */
package com.fenvevex.merchant.common.third.jpush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenvevex.merchant.StandIns;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushMessage;
import server.MspServer;

/**
 * The push client stand-in keeps its state in the SharedPreferences "jpush_client" and always
 * reports success; a failed result is sent here as it sends results, the error code set through
 * JPushMessage's package-private setters.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushOperatorResultReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the receiver's log output for the assertions on success messages.
     */
    private final StringWriter log = new StringWriter();

    private MspServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
        Logger.getLogger(JPushOperatorResultReceiver.class).addAppender(new WriterAppender(new SimpleLayout(), log));
    }

    @After
    public void tearDown() {
        // The log4j logger is shared across tests, so without this step appenders would pile up
        // and later tests would write into earlier logs.
        Logger.getLogger(JPushOperatorResultReceiver.class).removeAllAppenders();
        server.stop();
    }

    private SharedPreferences client() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the push client writes its
        // state to.
        return app.getSharedPreferences("jpush_client", 0);
    }

    /** Sends an alias ("alias") or tag ("tags") result to the app as the push client does. */
    private void sendResult(String operation, int sequence, int errorCode, String alias, Set<String> tags)
            throws Exception {
        // The JPushMessage setters are package-private, so they are reached by reflection through
        // set.
        JPushMessage message = new JPushMessage();
        set(message, "setSequence", int.class, sequence);
        set(message, "setErrorCode", int.class, errorCode);
        set(message, "setAlias", String.class, alias);
        set(message, "setTags", Set.class, tags);
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        // The package and category are set to the app's package so that the broadcast reaches the
        // app's own registered receiver.
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra("operation", operation);
        intent.putExtra("jpush_message", message);
        app.sendBroadcast(intent);
        // Idling the main looper lets the receiver handle the result, and any retry it starts,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(JPushMessage message, String setter, Class<?> type, Object value) throws Exception {
        // getDeclaredMethod needs the exact parameter type, so int setters are looked up with
        // int.class, not Integer.class.
        Method method = JPushMessage.class.getDeclaredMethod(setter, type);
        method.setAccessible(true);
        method.invoke(message, value);
    }

    @Test
    public void loginSetsAliasAndTagsAndTheReceiverGetsTheResults() {
        StandIns.login("merchant01", "123456");
        // Idling lets the push client's result broadcasts reach the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("aliasName_10001", client().getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("park_1", "park_2")), client().getStringSet("tags", null));
        assertFalse(client().getBoolean("stopped", true));
        // The expected text must match the receiver's log line exactly, followed by the sequence
        // constant from JPushHelper.
        assertTrue(log.toString().contains("JPush alia operate success, seq : " + JPushHelper.ALIA_SET_SEQUENCE));
        assertTrue(log.toString().contains("JPush tag operate success, seq : " + JPushHelper.TAG_SET_SEQUENCE));
    }

    @Test
    public void failedAliasAndTagSetsAreRetried() throws Exception {
        // No login happens in this test, so the alias found afterwards comes from the receiver
        // repeating the set with the alias carried in the failed message.
        sendResult("alias", JPushHelper.ALIA_SET_SEQUENCE, 6002, "aliasName_10001", null);
        sendResult("tags", JPushHelper.TAG_SET_SEQUENCE, 6014, null, new HashSet<>(Arrays.asList("park_3")));

        assertEquals("aliasName_10001", client().getString("alias", null));
        // The tags equal the failed message's set, park_3, rather than the login tags, which shows
        // that the retry reuses the message's tags.
        assertEquals(new HashSet<>(Arrays.asList("park_3")), client().getStringSet("tags", null));
    }

    @Test
    public void failedAliasDeleteAndTagCleanAreRetried() throws Exception {
        StandIns.login("merchant01", "123456");
        shadowOf(Looper.getMainLooper()).idle();

        // Login left both an alias and tags in the store, so finding both null afterwards means
        // the failed delete and clean were repeated.
        sendResult("alias", JPushHelper.ALIA_DEL_SEQUENCE, 6014, null, null);
        sendResult("tags", JPushHelper.TAG_CLEAN_SEQUENCE, 6002, null, null);

        assertNull(client().getString("alias", null));
        assertNull(client().getStringSet("tags", null));
    }

    @Test
    public void otherErrorsAreNotRetried() throws Exception {
        // Code 6001 with the same alias as the retried case leaves the store empty, so only some
        // error codes lead to a retry.
        sendResult("alias", JPushHelper.ALIA_SET_SEQUENCE, 6001, "aliasName_10001", null);

        assertNull(client().getString("alias", null));
    }
}
