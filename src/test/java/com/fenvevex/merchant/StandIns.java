package com.fenvevex.merchant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cloud.api.CloudApiClient;
import com.cloud.api.UserSession;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.login.LoginActivity;
import com.hikvision.park.merchant.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.MspServer;

/**
 * Test support: the server stand-in on this machine with the app's server address setting pointed
 * at it, the main looper driven while the app waits for its server or its timers, and the app's
 * process-wide singletons forgotten between tests (Robolectric gives each test a new application,
 * but the classes and their static fields stay loaded).
 */
public final class StandIns {

    private StandIns() {
    }

    /**
     * Starts the server stand-in with the shipped data plus the given lines (e.g. a newer
     * version), and points a fresh app session at it.
     */
    public static MspServer startServer(String... extraLines) throws IOException {
        forgetSingletons();
        File dir = Files.createTempDirectory("msp").toFile();
        File data = new File(dir, "msp-data.txt");
        Files.copy(new File("stubs/server/msp-data.txt").toPath(), data.toPath());
        for (String line : extraLines) {
            Files.write(data.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
        MspServer server = MspServer.start(0, data, new File(dir, "store"));
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setDebugMspUrl(server.getBaseUrl());
        return server;
    }

    /** Lets time pass on the clock and on the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Logs in through the login screen, as a user does, and returns the intent of the screen it opens. */
    public static Intent login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return nextScreen();
    }

    /** Waits for the app to start its next screen and returns its intent. */
    public static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void forgetSingletons() {
        try {
            for (Class<?> type : new Class<?>[] {UserSession.class, CloudApiClient.class, DatabaseManager.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                            && !java.lang.reflect.Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
