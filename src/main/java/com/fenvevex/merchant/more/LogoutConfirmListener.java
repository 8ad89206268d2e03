/*
 * Receives the logout dialog's answer. Only a positive answer logs out through the fragment's
 * presenter, and then the logout button that was clicked is disabled.
 */
package com.fenvevex.merchant.more;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;

class LogoutConfirmListener implements ConfirmDialog.ConfirmResultListener {
    final LogoutClickListener logoutListener;

    LogoutConfirmListener(LogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            ((MorePresenter) logoutListener.fragment.presenter).logout();
            logoutListener.button.setEnabled(false);
        }
    }
}
