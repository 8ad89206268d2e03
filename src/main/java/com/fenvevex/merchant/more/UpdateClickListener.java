/*
 * Starts an update check on a click by casting the fragment's presenter to MorePresenter and
 * calling checkUpdate.
 */
package com.fenvevex.merchant.more;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    UpdateClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MorePresenter) fragment.presenter).checkUpdate();
    }
}
