/*
 * Runs app startup. On each start until initialization, it checks phone permission, then storage
 * permission, through PermissionListener, PermissionResultRunnable and PermissionDialogListener.
 * Once storage is granted, initAfterPermission sets up logging, reads any pushed message, then
 * starts auto-login and device registration. Login, or its absence, leads to checkAppVersion,
 * whose UpdateCheckCallback either shows an update dialog or schedules a JumpTask that opens
 * login, main, or main plus a message. All Rx work is held in one CompositeSubscription, which
 * onDestroy unsubscribes.
 */
package com.fenvevex.merchant.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.cloud.api.CloudApiClient;
import com.cloud.api.UserSession;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.error.ApiException;
import com.cloud.api.error.NoNetworkException;
import com.fenvevex.merchant.common.dialog.AppUpdateDialog;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.common.storage.StoragePaths;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.fenvevex.merchant.login.LoginActivity;
import com.fenvevex.merchant.main.MainActivity;
import com.fenvevex.merchant.message.MessageDetailActivity;
import com.hikvision.common.R;
import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.SPUtils;

import java.util.Timer;

import org.apache.log4j.Logger;

public class SplashActivity extends AppCompatActivity {

    static final Logger logger = Logger.getLogger(SplashActivity.class);
    /**
     * Null until initAfterPermission; registerDevice, autoLogin and checkAppVersion dereference
     * it, so they can only run after that method.
     */
    private CloudApiClient userApi;
    private Timer timer;
    /**
     * Taken from the launching intent's "message" extra; when present, jumpToNextPage opens the
     * message detail on top of the main screen.
     */
    private PushMessage messageDetail;
    private ConfirmDialog permissionDialog;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Set by UpdateCheckCallback when non-null update info arrives; its onCompleted then skips the
     * default 3-second jump and leaves navigation to the update path.
     */
    boolean hasUpdateResponse = false;
    /**
     * Created together with the activity on the main thread, so runnables posted by the permission
     * classes execute on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Gate for showPermissionDialog: dialogs appear only between onResume and onPause.
     */
    private boolean resumed = false;
    /**
     * Stops onStart from rerunning the permission chain once initialization has begun, for example
     * when the user returns to the splash from another app.
     */
    private boolean initialized = false;
    private PermissionUtils.OnPermissionStateListener permissionListener = new PermissionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!initialized) {
            requestCallPhonePermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        dismissPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void registerDevice() {
        subscriptions.add(userApi.registerDevice(2, DeviceUtils.getDeviceId(getApplicationContext()),
                DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                .subscribe(new RegisterCallback(this)));
    }

    private void autoLogin() {
        // A stored UID of 0, which is also the default when nothing is saved, means there was no
        // earlier login, so auto-login is skipped and the version check runs directly.
        long uid = (long) SPUtils.get(getApplicationContext(), "UID", 0L);
        if (uid != 0) {
            String username = (String) SPUtils.get(getApplicationContext(), "ACT", "");
            String password = (String) SPUtils.get(getApplicationContext(), "PSD", "");
            subscriptions.add(userApi.loginOnMain(username, password, "", 2, 2,
                    DeviceUtils.getDeviceId(getApplicationContext()),
                    DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                    .subscribe(new LoginCallback(this, password, username)));
        } else {
            checkAppVersion();
        }
    }


    final void checkAppVersion() {
        String versionName = AppUtils.getVersionName(this);
        // The result goes to UpdateCheckCallback, which either marks the response and shows the
        // update dialog or schedules the jump.
        subscriptions.add(userApi.checkVersion(versionName, 2)
                .subscribe(new UpdateCheckCallback(this)));
    }

    void showUpdateDialog(AppUpdateInfo info) {
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", info);
        appUpdateDialog.setArguments(bundle);
        appUpdateDialog.setConfirmListener(new UpdateDialogListener(this, info));
        appUpdateDialog.show(getSupportFragmentManager(), null);
    }

    String buildApkName(AppUpdateInfo info) {
        // Gives the app name, an underscore, the version name and ".apk", so version 1.4.0 yields
        // a name ending in "_1.4.0.apk".
        return getString(R.string.app_name) +
                "_" + info.getVersionName() + ".apk";
    }

    void logLoginFailure(Throwable e) {
        // The message is the server's own text for ApiException, the no-network text for
        // NoNetworkException, and a generic server-or-network text otherwise; the full stack trace
        // is logged after it.
        if (e instanceof ApiException) {
            logger.fatal("Login failed at app start, " + ((ApiException) e).getMsg());
        } else if (e instanceof NoNetworkException) {
            logger.fatal("Login failed at app start, "
                    + getString(com.hikvision.park.merchant.R.string.network_not_connected));
        } else {
            logger.fatal("Login failed at app start, "
                    + getString(com.hikvision.park.merchant.R.string.server_or_network_error));
        }
        logger.fatal(Log4J.getErrorInfoFromException(e));
    }

    void scheduleJump(int delay) {
        timer = new Timer();
        timer.schedule(new JumpTask(this), delay);
    }

    final void jumpToNextPage() {
        // With a pushed message it opens main plus detail. Otherwise an empty session token sends
        // the user to login, and a present token sends them to main.
        if (messageDetail != null) {
            openMainWithMessage();
        } else {
            Intent intent = new Intent();
            String token = UserSession.getInstance(getApplicationContext()).getToken();
            if (TextUtils.isEmpty(token)) {
                intent.setClass(SplashActivity.this, LoginActivity.class);
            } else {
                intent.setClass(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            finish();
        }
    }

    private void openMainWithMessage() {
        Intent main = new Intent(this, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent msg = new Intent(this, MessageDetailActivity.class);
        msg.putExtra("message", messageDetail);
        // Both are started as one stack with the detail on top, so Back from the detail lands on
        // the main screen.
        startActivities(new Intent[]{main, msg});
    }

    private void logAppStart() {
        logger.info("app start, version code:[10203], version name:[1.2.3], "
                + "build time:[201808141704], baseline version:[V1.2.1]");
    }

    private void requestCallPhonePermission() {
        PermissionUtils.checkPermissionStatus(this, PermissionUtils.CODE_CALL_PHONE, permissionListener);
    }

    final void requestStoragePermission() {
        PermissionUtils.checkPermissionStatus(this, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, permissionListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handler.postDelayed(new PermissionResultRunnable(this, requestCode, grantResults), 100);
    }

    final void initAfterPermission() {
        // Set first, so a later onStart does not restart the permission chain while startup
        // continues.
        initialized = true;
        Log4J.configure(StoragePaths.logDir);
        // 写日志
        logAppStart();
        // 消息推送，获取消息
        messageDetail = (PushMessage) getIntent().getSerializableExtra("message");
        userApi = CloudApiClient.getInstance(this);
        autoLogin();
        registerDevice();
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && !permissionDialog.isHidden()) {
            permissionDialog.dismiss();
        }
    }

    void showPermissionDialog(int requestCode) {
        // A denial that arrives while the activity is in the background shows no dialog; onStart
        // checks again when the activity returns.
        if (!resumed) {
            return;
        }
        dismissPermissionDialog();
        String msg = getString(com.hikvision.park.merchant.R.string.check_permission);
        switch (requestCode) {
            case PermissionUtils.CODE_CALL_PHONE:
                msg = getString(com.hikvision.park.merchant.R.string.open_call_phone_permission);
                break;
            case PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE:
                msg = getString(com.hikvision.park.merchant.R.string.open_storage_permission);
                break;
            default:
                break;
        }
        permissionDialog = new ConfirmDialog();
        // Back presses do not dismiss it; the user's choice reaches PermissionDialogListener
        // through the buttons.
        permissionDialog.setCancelable(false);
        permissionDialog.setContent(msg);
        permissionDialog.setButtonTexts(getString(com.hikvision.park.merchant.R.string.cancel),
                getString(com.hikvision.park.merchant.R.string.open_permission));
        permissionDialog.setListener(new PermissionDialogListener(this, requestCode));
        permissionDialog.show(getSupportFragmentManager(), null);

    }
}
