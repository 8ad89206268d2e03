/*
 * Handles the server version check. A remote version code higher than the installed one opens the
 * update dialog. An equal or lower code, a missing code, or an error schedules the jump to the
 * next page.
 */
package com.fenvevex.merchant.splash;

import android.text.TextUtils;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.AppUtils;

import rx.Subscriber;

class UpdateCheckCallback extends Subscriber {

    final SplashActivity activity;

    UpdateCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object updateInfo) {
        handleUpdateInfo((AppUpdateInfo) updateInfo);
    }

    @Override
    public void onCompleted() {
        // When no non-null update info came, the splash still moves on after 3000 ms; when info
        // did come, handleUpdateInfo has already chosen the path.
        if (!activity.hasUpdateResponse) {
            activity.scheduleJump(3000);
        }
    }

    @Override
    public void onError(Throwable e) {
        SplashActivity.logger.error(Log4J.getErrorInfoFromException(e));
        activity.scheduleJump(1000);
    }

    public void handleUpdateInfo(AppUpdateInfo info) {
        if (info == null) {
            return;
        }
        activity.hasUpdateResponse = true;
        String remoteCode = info.getVersionCode();
        Integer localVersion = AppUtils.getVersionCode(activity.getApplicationContext());
        if (localVersion == null) {
            localVersion = 0;
        }
        // A missing local version code counts as 0. For example, a remote code "5" against a local
        // 4 opens the dialog, while a remote code "4" schedules a 1000 ms jump.
        if (!TextUtils.isEmpty(remoteCode) && Integer.valueOf(remoteCode) > localVersion) {
            activity.showUpdateDialog(info);
        } else {
            activity.scheduleJump(1000);
        }
    }
}
