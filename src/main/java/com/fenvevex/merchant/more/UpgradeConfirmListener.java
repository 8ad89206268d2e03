/*
 * Handles the update dialog's answer. On confirmation it starts UpgradeService with the download
 * URL, a local file name and the expected MD5 from the update info; declining does nothing.
 */
package com.fenvevex.merchant.more;

import android.content.Intent;

import com.cloud.api.bean.AppUpdateInfo;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.upgrade.UpgradeService;

class UpgradeConfirmListener implements ConfirmDialog.ConfirmResultListener {
    final MoreFragment fragment;
    final AppUpdateInfo updateInfo;

    UpgradeConfirmListener(MoreFragment fragment, AppUpdateInfo updateInfo) {
        this.fragment = fragment;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent(fragment.getActivity(), UpgradeService.class);
            intent.putExtra("download_url", updateInfo.getDownloadUrl());
            // The file name comes from MoreFragment.getApkFileName, so it follows the app name and
            // the new version name.
            intent.putExtra("apk_name", fragment.getApkFileName(updateInfo));
            intent.putExtra("apk_md5", updateInfo.getApkMd5());
            fragment.getActivity().startService(intent);
        }
    }
}
