/*
 * Tests the upgrade service under Robolectric. Each test puts a file in the upgrade directory or
 * leaves it out, then starts the service with a download URL, an APK name and an MD5. It checks
 * the result in three places: the shadow download manager, the "DOWNLOAD_ID" preference and the
 * next started activity. setUp must run before every test so the app finds storage and provider
 * paths it already knows, and so an unrelated download takes id 0. An install is recognised by a
 * VIEW intent for the package-archive type on the provider's content URI.
 */
package com.fenvevex.merchant.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.fenvevex.merchant.common.storage.StoragePaths;
import com.hikvision.common.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    /**
     * The URL is only compared with the URI of the enqueued request; no test fetches it.
     */
    private static final String URL = "http://127.0.0.1:8180/msp/apk/merchant_1.3.0.apk";
    private static final String NAME = "merchant_1.3.0.apk";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric gives each test new external storage, the app keeps the paths it found first
     * (StoragePaths, FileProvider): give it those again. Downloads are numbered from 1 on Android
     * (0 is "none" to the app), from 0 by Robolectric: another download takes the 0.
     */
    @Before
    public void setUp() throws Exception {
        // The parent of StoragePaths.rootDir becomes the external storage directory, so this
        // test's storage resolves to the same root the app cached when it first ran.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.rootDir).getParent());
        // FileProvider keeps its path roots in the static field sCache; clearing it by reflection
        // makes the provider rebuild them from the storage set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Takes download id 0, so the service's own enqueue gets a nonzero id that can't be
        // confused with the 0L default of "DOWNLOAD_ID".
        downloads().enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.zip")));
    }

    @Test
    public void downloadedApkWithTheRightMd5IsInstalled() throws Exception {
        // The file's MD5 matches the extra, so the service installs it without enqueuing anything
        // and appDownloads stays 0.
        apk("new apk");
        start(md5("new apk"));
        assertInstall();
        assertEquals(0, appDownloads());
    }

    @Test
    public void otherwiseTheApkIsDownloadedAndItsIdKept() throws Exception {
        // The contents hash differently from the expected MD5, so the service must delete the file
        // and download to that same path.
        File stale = apk("broken apk");
        start(md5("new apk"));
        assertFalse(stale.exists());
        // The service stores its enqueued id under "DOWNLOAD_ID"; reading it back finds the
        // request in the shadow download manager.
        long id = (long) SPUtils.get(app, "DOWNLOAD_ID", 0L);
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        assertEquals(URL, shadowOf(request).getUri().toString());
        assertEquals(stale.getPath(), shadowOf(request).getDestination().getPath());
        assertEquals(1, appDownloads());
    }

    @Test
    public void runningDownloadIsNotStartedAgain() throws Exception {
        start("md5");
        long id = (long) SPUtils.get(app, "DOWNLOAD_ID", 0L);
        // Marking the stored download as running makes the second start find a download in
        // progress.
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        start("md5");
        assertEquals(1, appDownloads());
        // The unchanged id shows the stored value was not replaced by a new enqueue.
        assertEquals(id, (long) SPUtils.get(app, "DOWNLOAD_ID", 0L));
    }

    @Test
    public void completedDownloadIsInstalled() throws Exception {
        apk("new apk");
        // The broadcast below carries the same id as the stored one, so it names this app's
        // download.
        SPUtils.put(app, "DOWNLOAD_ID", 7L);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertInstall();
        // After the install the stored id is back at the 0L default.
        assertEquals(0L, SPUtils.get(app, "DOWNLOAD_ID", 0L));
    }

    private void start(String apkMd5) {
        Intent intent = new Intent(app, UpgradeService.class).putExtra("download_url", URL)
                .putExtra("apk_name", NAME).putExtra("apk_md5", apkMd5);
        // create runs onCreate before startCommand, which is called with flags 0 and start id 1.
        Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1);
    }

    private void assertInstall() {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.hikvision.park.merchant.provider/upgrade/" + NAME, install.getDataString());
    }

    private DownloadManager downloads() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private int appDownloads() {
        // Subtracts the one request enqueued in setUp, leaving only the service's own.
        return shadowOf(downloads()).getRequestCount() - 1;
    }

    private static File apk(String content) throws Exception {
        File file = new File(StoragePaths.upgradeDir, NAME);
        // Storage is new for each test, so the upgrade directory may not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String md5(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes the digest read as a positive number, and %032x pads it to 32 hex digits,
        // so a digest whose first byte is 0x0a keeps its leading "0".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
