/*
 * Handles a click on the logout button by asking the user to confirm in a dialog. The answer goes
 * to a LogoutConfirmListener, which reaches this listener's fragment and button through it.
 */
package com.fenvevex.merchant.more;

import android.view.View;
import android.widget.Button;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.hikvision.park.merchant.R;

class LogoutClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    final Button button;

    LogoutClickListener(MoreFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // One dialog is created lazily and kept on the fragment. It is then reused with fresh
        // content and a fresh listener on each click.
        if (fragment.confirmDialog == null) {
            fragment.confirmDialog = new ConfirmDialog();
        }
        fragment.confirmDialog.setContent(fragment.getString(R.string.confirm_to_logout_or_not));
        fragment.confirmDialog.setListener(new LogoutConfirmListener(this));
        fragment.confirmDialog.show(fragment.getFragmentManager(), null);
    }
}
