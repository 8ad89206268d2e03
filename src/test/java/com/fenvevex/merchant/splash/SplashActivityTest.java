/*
 * Tests the start screen from a fresh install. A helper grants the chosen permissions and builds
 * SplashActivity, and the test follows where it routes: LoginActivity, MainActivity, an update
 * dialog, or a permission dialog. Each test starts its own server, with extra version data where
 * needed, and tearDown stops it. waitForDialog, view and text find and read dialog fragments that
 * appear after asynchronous server calls.
 */
package com.fenvevex.merchant.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cloud.api.UserSession;
import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.common.dialog.AppUpdateDialog;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.login.LoginActivity;
import com.fenvevex.merchant.main.MainActivity;
import com.fenvevex.merchant.upgrade.UpgradeService;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MspServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallRegistersTheDeviceAndGoesOnToLogin() throws Exception {
        server = StandIns.startServer();
        start();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The registrations are read from the server's private devices map by reflection. The test
        // polls because registration can arrive after the screen has already moved on.
        Field devices = MspServer.class.getDeclaredField("devices");
        devices.setAccessible(true);
        Map<?, ?> registered = (Map<?, ?>) devices.get(server);
        StandIns.waitFor("the device registration", () -> !registered.isEmpty());
    }

    @Test
    public void savedAccountLogsInByItselfAndOpensMain() throws Exception {
        server = StandIns.startServer();
        StandIns.login("merchant01", "123456");
        // The saved token is taken before the start. Automatic login must replace it, so a later
        // token that is unchanged would fail the test.
        String oldToken = UserSession.getInstance(app).getToken();
        start();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertNotEquals(oldToken, UserSession.getInstance(app).getToken());
    }

    @Test
    public void unreachableServerStillGoesOnToLogin() throws Exception {
        server = StandIns.startServer();
        // With the server stopped before the start, every request fails, yet the splash must still
        // reach LoginActivity.
        server.stop();
        start();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void newerVersionConfirmedStartsTheDownloadAndGoesOn() throws Exception {
        server = StandIns.startServer("version|10300|1.3.0|0|新版本");
        SplashActivity splash = start();
        AppUpdateDialog dialog = waitForDialog(splash, AppUpdateDialog.class);
        // The dialog title must name the offered version.
        assertTrue(text(dialog, R.id.title_tv).contains("1.3.0"));
        view(dialog, R.id.positive_btn).performClick();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // The apk name is the common app name plus "_1.3.0.apk", and the download URL must point
        // at this server.
        assertEquals(app.getString(com.hikvision.common.R.string.app_name) + "_1.3.0.apk",
                service.getStringExtra("apk_name"));
        String url = service.getStringExtra("download_url");
        assertTrue(url.startsWith(server.getBaseUrl()));
        // The apk is actually downloaded, and its MD5 digest is compared with the apk_md5 extra.
        // BigInteger(1, ...) keeps the value positive, and %032x pads leading zeros, so a digest
        // starting with 0x0a still gives 32 hex digits.
        try (InputStream apk = new URL(url).openStream()) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(apk.readAllBytes());
            assertEquals(String.format("%032x", new BigInteger(1, digest)), service.getStringExtra("apk_md5"));
        }
        // Accepting an update that is not forced lets the start continue to the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void forcedUpdateShowsOnlyItsButtonAndDoesNotGoOn() throws Exception {
        server = StandIns.startServer("version|10300|1.3.0|1|必须更新");
        SplashActivity splash = start();
        AppUpdateDialog dialog = waitForDialog(splash, AppUpdateDialog.class);
        // In a forced update the optional buttons are hidden, and only the force button remains.
        assertEquals(View.GONE, view(dialog, R.id.selectable_btn_layout).getVisibility());
        view(dialog, R.id.force_update_btn).performClick();

        assertEquals(UpgradeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash finishes without starting any next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedStoragePermissionOffersTheAppSettings() throws Exception {
        server = StandIns.startServer();
        // Only CALL_PHONE is granted, so the splash goes on to request storage. The test waits
        // until that request is recorded.
        SplashActivity splash = start(Manifest.permission.CALL_PHONE);
        StandIns.waitFor("the storage permission request",
                () -> shadowOf(splash).getLastRequestedPermission() != null);
        // The denial is fed back directly with request code 4. The storage dialog is expected in
        // response.
        splash.onRequestPermissionsResult(4, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        ConfirmDialog dialog = waitForDialog(splash, ConfirmDialog.class);
        assertEquals(app.getString(R.string.open_storage_permission), text(dialog, R.id.content_tv));
        view(dialog, R.id.positive_btn).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The positive button opens this app's own details settings.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Starts the app as after a fresh install whose user grants both permissions. */
    private SplashActivity start() {
        return start(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SplashActivity start(String... grantedPermissions) {
        // Permissions are granted before the build, because the activity checks them during setup.
        shadowOf(app).grantPermissions(grantedPermissions);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String nextScreen() {
        return StandIns.nextScreen().getComponent().getClassName();
    }

    private static <T extends Fragment> T waitForDialog(SplashActivity splash, Class<T> type) {
        // A one-slot array holds the match, because the lambda cannot assign a local variable.
        Object[] found = new Object[1];
        StandIns.waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, so the buttons can be found. If
                // several fragments match, the last one wins.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static View view(Fragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private static String text(Fragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }
}
