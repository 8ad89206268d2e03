/*
 * Negative button of an optional update: reports false to the dialog's result listener when one is
 * set, then dismisses the dialog.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

class CancelUpdateListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    CancelUpdateListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onResult(false);
        }
        dialog.dismiss();
    }
}
