/*
 * Handler for the enable button. It restores the update title, the update log and the button set
 * that matches isForce, then asks DownloadManagerResolver to enable the download manager, leaving
 * the user to confirm again.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.merchant.R;

class DownloadManagerEnableListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    DownloadManagerEnableListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.titleView.setText(String.format(dialog.getString(R.string.found_new_version), dialog.updateInfo.getVersionName()));
        dialog.contentView.setText(dialog.updateInfo.getUpdateLog());
        dialog.enableDownloadBtn.setVisibility(View.GONE);
        // Mirrors the visibility chosen in onCreateView, so the restored view matches the mode.
        if (dialog.updateInfo.getIsForce() == 1) {
            dialog.forceUpdateBtn.setVisibility(View.VISIBLE);
        } else {
            dialog.selectableBtnLayout.setVisibility(View.VISIBLE);
        }
        DownloadManagerResolver.enableDownloadManager(dialog.getContext());
    }
}
