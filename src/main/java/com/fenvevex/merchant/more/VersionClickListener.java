/*
 * Opens the app version screen on a click by starting AppVersionActivity from the hosting activity
 * of the MoreFragment it was given.
 */
package com.fenvevex.merchant.more;

import android.content.Intent;
import android.view.View;

import com.fenvevex.merchant.more.version.AppVersionActivity;

class VersionClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    VersionClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AppVersionActivity.class);
        fragment.startActivity(intent);
    }
}
