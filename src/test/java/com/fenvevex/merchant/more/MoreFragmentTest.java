/*
 * Tests the More tab, which is the fourth tab of MainActivity: the version check, the update
 * dialog, the disabled download manager path, the version info screen, and logout. Each test calls
 * openMore with its own extra server data, so the server is started there rather than in a @Before
 * method. The version lines are laid out as code, name, a flag the splash tests set to 1 for a
 * forced update, and the text shown in the dialog.
 */
package com.fenvevex.merchant.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.cloud.api.UserSession;
import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.common.dialog.AppUpdateDialog;
import com.fenvevex.merchant.login.LoginActivity;
import com.fenvevex.merchant.main.MainActivity;
import com.fenvevex.merchant.more.version.AppVersionActivity;
import com.fenvevex.merchant.splash.SplashActivity;
import com.fenvevex.merchant.upgrade.UpgradeService;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MspServer server;

    private MainActivity main;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the server with the given extra data, logs in and opens the More tab. */
    private MoreFragment openMore(String... extraData) throws Exception {
        // The extra lines are added to the server's data, for example a newer version entry.
        server = StandIns.startServer(extraData);
        main = Robolectric.buildActivity(MainActivity.class, StandIns.login("merchant01", "123456")).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MoreFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.more));
    }

    private void checkUpdateShowsLatestToast(String... extraData) throws Exception {
        openMore(extraData).getView().findViewById(R.id.version_update_btn).performClick();
        // The version check completes asynchronously, so the test polls until the "latest version"
        // toast appears.
        StandIns.waitFor("the toast", () -> app.getString(R.string.version_is_latest)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sameVersionOnServerIsLatest() throws Exception {
        // With no extra version line, the server offers the installed version itself.
        checkUpdateShowsLatestToast();
    }

    @Test
    public void newerNameWithLowerCodeIsLatest() throws Exception {
        // The name 1.3.0 is higher than the installed 1.2.3, yet the result is still "latest".
        // This shows the choice follows the numeric code, 10200 here, rather than the name.
        checkUpdateShowsLatestToast("version|10200|1.3.0|0|版本号较低");
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsItWhenAccepted() throws Exception {
        MoreFragment more = openMore("version|10300|1.3.0|0|新版本");
        more.getView().findViewById(R.id.version_update_btn).performClick();
        // The dialog arrives once the server answers, and get(0) assumes it is the fragment's only
        // child.
        StandIns.waitFor("the update dialog", () -> !more.getChildFragmentManager().getFragments().isEmpty());
        AppUpdateDialog update = (AppUpdateDialog) more.getChildFragmentManager().getFragments().get(0);
        assertEquals("新版本", ((TextView) update.getDialog().findViewById(R.id.content_tv)).getText().toString());

        // Accepting starts UpgradeService with an apk_name built from the app name and the version
        // name, and with a download URL on this server.
        update.getDialog().findViewById(R.id.positive_btn).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals("商户通_1.3.0.apk", download.getStringExtra("apk_name"));
        assertTrue(download.getStringExtra("download_url").startsWith(server.getBaseUrl()));
    }

    @Test
    public void disabledDownloadManagerShowsItsTipAndOpensItsSettings() throws Exception {
        // The test installs a package record for the system downloads provider and marks it
        // disabled by the user, so the app sees the download manager as turned off.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(app.getPackageManager()).installPackage(downloads);
        app.getPackageManager().setApplicationEnabledSetting(downloads.packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        MoreFragment more = openMore("version|10300|1.3.0|0|新版本");
        more.getView().findViewById(R.id.version_update_btn).performClick();
        StandIns.waitFor("the update dialog", () -> !more.getChildFragmentManager().getFragments().isEmpty());
        Dialog update = ((AppUpdateDialog) more.getChildFragmentManager().getFragments().get(0)).getDialog();

        update.findViewById(R.id.positive_btn).performClick();
        // While the download manager is off, no service may start. The dialog swaps its text for
        // the tip and shows a button that leads to the provider's settings.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.download_manager_not_enable_tip),
                ((TextView) update.findViewById(R.id.content_tv)).getText().toString());
        View enable = update.findViewById(R.id.enable_download_manager_state_btn);
        assertEquals(View.VISIBLE, enable.getVisibility());

        // The button opens the app details settings of the downloads package. The dialog then
        // returns to the version text and hides the button again.
        enable.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        assertEquals("新版本", ((TextView) update.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.GONE, enable.getVisibility());
    }

    @Test
    public void versionInfoShowsNameAndVersionAndLinksTheServiceTerms() throws Exception {
        openMore().getView().findViewById(R.id.version_info_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppVersionActivity.class.getName(), next.getComponent().getClassName());
        // The version screen is built from the Intent the button started. It must show the app
        // name and the installed version, V1.2.3.
        AppVersionActivity version = Robolectric.buildActivity(AppVersionActivity.class, next).setup().get();
        assertEquals("商户通 V1.2.3", ((TextView) version.findViewById(R.id.app_name_version_tv)).getText().toString());

        version.findViewById(R.id.service_term_tv_btn).performClick();
        // The terms are shown by queued work, so the looper is idled before the title and the
        // non-empty content are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("《商户通服务条款》", ((TextView) version.findViewById(R.id.service_term_title)).getText().toString());
        assertTrue(((TextView) version.findViewById(R.id.service_term_content)).getText().length() > 0);
    }

    @Test
    public void confirmedLogoutClearsPushAndSessionAndOpensLogin() throws Exception {
        MoreFragment more = openMore();
        // The negative button is pressed first and must leave the session logged in, which the
        // next pass checks. confirmDialog is read directly and must be set by the time the looper
        // has idled after the logout click.
        for (int button : new int[] {R.id.negative_btn, R.id.positive_btn}) {
            assertTrue(UserSession.getInstance(app).isLoggedIn());
            more.getView().findViewById(R.id.logout_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            more.confirmDialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // After a confirmed logout, the session is closed and the UID and ACT preferences are back
        // at their defaults. The push client's preferences must also lose their alias and tags and
        // be marked stopped.
        assertFalse(UserSession.getInstance(app).isLoggedIn());
        assertEquals(0L, SPUtils.get(app, "UID", 0L));
        assertEquals("", SPUtils.get(app, "ACT", ""));
        SharedPreferences push = app.getSharedPreferences("jpush_client", 0);
        assertNull(push.getString("alias", null));
        assertNull(push.getStringSet("tags", null));
        assertTrue(push.getBoolean("stopped", false));
        assertEquals(app.getString(R.string.has_logged_out), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The next start does not log in by itself.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), StandIns.nextScreen().getComponent().getClassName());
    }
}
