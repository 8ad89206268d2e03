package com.fenvevex.merchant.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
    public void freshInstallGoesOnToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        StandIns.waitFor("the next screen",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
