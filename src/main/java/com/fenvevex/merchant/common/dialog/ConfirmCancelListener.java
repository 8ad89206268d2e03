/*
 * Negative button of ConfirmDialog: sends false to the dialog's listener when one is set, then
 * dismisses the dialog.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onResult(false);
        }
        dialog.dismiss();
    }
}
