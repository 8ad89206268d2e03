/*
 * Handles one update request per start command: given a download URL, an APK file name and its
 * MD5, it installs a copy already in the upgrade folder whose hash matches, and otherwise queues a
 * system download unless the download id saved in preferences is still pending or running. The id
 * saved under DOWNLOAD_ID is shared with ApkDownloadCompleteReceiver, which installs the file once
 * that download finishes and then clears the id. onCreate prepares the folder and the
 * DownloadManager before any command is handled, and every command with a non-null intent ends by
 * stopping the service.
 */
package com.fenvevex.merchant.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenvevex.merchant.common.storage.StoragePaths;
import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.merchant.R;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class UpgradeService extends Service{
    private static final Logger log = Logger.getLogger(UpgradeService.class);

    /**
     * Set in onCreate; the query, remove and enqueue calls below depend on it.
     */
    private DownloadManager downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        clearUpgradeDir();
    }

    private void clearUpgradeDir() {
        File upgrageFolder = new File(StoragePaths.upgradeDir);
        if (upgrageFolder.exists()) {
            String[] flies = upgrageFolder.list();
            if (flies != null && flies.length > 0) {
                upgrageFolder.delete();
            }
        }
        // mkdir creates only the last path element, so the folder's parent must already exist.
        upgrageFolder.mkdir();
    }

    /**
     * Installs the apk if it is already downloaded, otherwise starts a download
     * unless the stored download id is still running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service without redelivering a
        // command; with no URL, name or hash to act on, the exception is thrown out of the
        // service.
        if (intent == null) {
            log.error("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }

        String downloadUrl = intent.getStringExtra("download_url");
        String fileName = intent.getStringExtra("apk_name");
        String apkMD5 = intent.getStringExtra("apk_md5");
        // The name is appended to the folder path, so a name such as ../x.apk would point outside
        // it; such names are refused before anything is read, deleted or downloaded.
        if (!isInsideUpgradeDir(fileName)) {
            log.error("Apk name does not resolve inside the upgrade folder: " + fileName);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (isApkDownloaded(fileName, apkMD5)) {
            // A matching hash means the earlier download is complete, so it is installed from the
            // folder without downloading again.
            AppUtils.installNormal(this, Uri.parse("file://" + StoragePaths.upgradeDir + fileName));
        } else {
            // A value of 0 means no download has been recorded.
            long downloadId = (long) SPUtils.get(getApplicationContext(), "DOWNLOAD_ID", 0L);
            // A new download starts when none is recorded or the recorded one is no longer pending
            // or running; a stale id is first removed from DownloadManager, and the folder is
            // emptied so the receiver's first-file pick finds only the new APK.
            if (0 == downloadId || !isDownloading(downloadId)) {
                if (0 != downloadId) {
                    downloadManager.remove(downloadId);
                }
                FileUtils.deleteAllChildFiles(new File(StoragePaths.upgradeDir));
                downloadApk(downloadUrl, fileName);
            } else {
                // The recorded download is still active, so nothing is queued and no second copy
                // of the same file is fetched.
                log.debug("Apk is downloading ...");
            }
        }
        // The service stops after each command; the queued download goes on in the system
        // DownloadManager.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the status row for the id: PENDING or RUNNING count as in progress, while any other
     * status, a missing row or a query error give false, which lets onStartCommand start over.
     */
    private boolean isDownloading(long downloadId) {
        boolean result = false;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if(cursor != null && cursor.moveToFirst()) {
                int stateIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int stateCode = cursor.getInt(stateIndex);
                if (DownloadManager.STATUS_PENDING == stateCode || DownloadManager.STATUS_RUNNING == stateCode) {
                    result = true;
                }
            }
        } catch (Exception e) {
            log.fatal(Log4J.getErrorInfoFromException(e));
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    private boolean isInsideUpgradeDir(String fileName) {
        try {
            String basePath = new File(StoragePaths.upgradeDir).getCanonicalPath();
            String targetPath = new File(StoragePaths.upgradeDir + fileName).getCanonicalPath();
            // Canonical paths resolve .. and symbolic links; the separator suffix keeps a sibling
            // such as /a/upgradeX from matching /a/upgrade, and a name that resolves to the folder
            // itself also fails, e.g. ../b.apk becomes /a/b.apk and is rejected.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            log.error(Log4J.getErrorInfoFromException(e));
            return false;
        }
    }

    private boolean isApkDownloaded(String fileName, String apkMD5) {
        boolean result = false;
        String filePath = StoragePaths.upgradeDir + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            String fileMD5 = MD5Utils.getMD5(file);
            // TextUtils.equals treats two nulls as equal, so a missing expected MD5 matches only a
            // null computed one.
            result = TextUtils.equals(apkMD5, fileMD5);
        }
        return result;
    }

    private void downloadApk(String downloadUrl, String fileName) {
        long downloadId = enqueueDownload(downloadUrl, fileName);
        // Saving the id lets both the next start command and the completion receiver recognise
        // this download.
        SPUtils.put(getApplicationContext(), "DOWNLOAD_ID", downloadId);
    }

    private long enqueueDownload(String downloadUrl, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(getString(R.string.app_update_format, getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The destination is the same path isApkDownloaded checks, so a later command finds the
        // finished file there.
        request.setDestinationUri(Uri.fromFile(new File(StoragePaths.upgradeDir + fileName)));
        return downloadManager.enqueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
