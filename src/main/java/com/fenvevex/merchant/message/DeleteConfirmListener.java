/*
 * Dialog callback that deletes the message at a captured list position through the list fragment's
 * presenter, only after the user confirms.
 */
package com.fenvevex.merchant.message;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmResultListener {

    final MessageItemListener listener;

    final int position;

    DeleteConfirmListener(MessageItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResult(boolean confirm) {
        // A cancel leaves the list and the database unchanged.
        if (confirm) {
            ((MessagePresenter) listener.fragment.presenter).deleteMessage(position);
        }
    }
}
