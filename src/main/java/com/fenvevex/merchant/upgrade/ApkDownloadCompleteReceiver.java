/*
 * Installs the update APK when a system download finishes, but only if the finished download's id
 * equals the one UpgradeService saved under DOWNLOAD_ID. From Android 7.0 the APK is taken from
 * the upgrade folder and opened through a FileProvider content URI, while older versions pass the
 * DownloadManager's own URI to the installer. In both cases the saved id is removed afterwards,
 * even when no file or URI was found.
 */
package com.fenvevex.merchant.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.fenvevex.merchant.common.storage.StoragePaths;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;

import java.io.File;

import org.apache.log4j.Logger;

public class ApkDownloadCompleteReceiver extends BroadcastReceiver {
    private static final Logger log = Logger.getLogger(ApkDownloadCompleteReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an id reads as 0, so it matches only when the saved value is also 0.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long downloadId = (long) SPUtils.get(context.getApplicationContext(), "DOWNLOAD_ID", 0L);
        if (id == downloadId) {
            // File URIs may not be handed to other apps from Android 7.0, so a content URI is
            // built from the file instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(context);
            } else {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadedUri = dManager.getUriForDownloadedFile(id);
                if (downloadedUri != null) {
                    AppUtils.installNormal(context, downloadedUri);
                }
            }
            SPUtils.remove(context.getApplicationContext(), "DOWNLOAD_ID");
        }
    }

    public static void installApk(Context context) {
        File apkFile = null;
        File upgradeFolder = new File(StoragePaths.upgradeDir);
        if (upgradeFolder.exists()) {
            File[] files = upgradeFolder.listFiles();
            if (files != null && files.length > 0) {
                // The first listed entry is taken, relying on UpgradeService emptying the folder
                // before each download so that only the new APK is there.
                apkFile = files[0];
            } else {
                log.error("Can not find any apk file in upgrade folder");
            }
        } else {
            log.error("Can not find Upgrade folder");
        }

        if (apkFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context here is not an activity when this runs from the receiver.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.hikvision.park.merchant.provider", apkFile);
            log.debug(uri.toString() + ", uri path : " + uri.getPath() + ", file path : " + apkFile.getAbsolutePath());
            // Lets the installer read the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
