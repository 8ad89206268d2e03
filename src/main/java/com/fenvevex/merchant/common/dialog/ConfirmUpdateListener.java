/*
 * Positive button of an optional update. If the download manager is enabled, it reports true and
 * dismisses; otherwise it turns the dialog into a prompt to enable it.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.merchant.R;

class ConfirmUpdateListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    ConfirmUpdateListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (DownloadManagerResolver.isDownloadManagerEnable(dialog.getContext())) {
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onResult(true);
            }
            dialog.dismiss();
        } else {
            dialog.titleView.setText(R.string.tip);
            dialog.contentView.setText(R.string.download_manager_not_enable_tip);
            // Hides the optional pair and shows only the enable button, whose handler later
            // restores the update view.
            dialog.selectableBtnLayout.setVisibility(View.GONE);
            dialog.enableDownloadBtn.setVisibility(View.VISIBLE);
            dialog.enableDownloadBtn.setOnClickListener(dialog.downloadManagerListener);
        }
    }
}
