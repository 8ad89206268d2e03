/*
 * Positive button of ConfirmDialog: sends true to the dialog's listener when one is set, then
 * dismisses the dialog.
 */
package com.fenvevex.merchant.common.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onResult(true);
        }
        dialog.dismiss();
    }
}
