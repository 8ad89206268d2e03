/*
 * Forced-update button. With the download manager enabled, it marks the dialog confirmed, reports
 * true and dismisses; otherwise it switches to the enable-download prompt.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.merchant.R;

class ForceUpdateListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    ForceUpdateListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (DownloadManagerResolver.isDownloadManagerEnable(dialog.getContext())) {
            // Set before dismiss so that onDismiss does not also report false for this forced
            // dialog.
            dialog.confirmed = true;
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onResult(true);
            }
            dialog.dismiss();
        } else {
            dialog.titleView.setText(R.string.tip);
            dialog.contentView.setText(R.string.download_manager_not_enable_tip);
            // Only this button needs hiding, because the optional layout is already gone in forced
            // mode.
            dialog.forceUpdateBtn.setVisibility(View.GONE);
            dialog.enableDownloadBtn.setVisibility(View.VISIBLE);
            dialog.enableDownloadBtn.setOnClickListener(dialog.downloadManagerListener);
        }
    }
}
