/*
 * Opens the service-terms page inside the host activity's ui_container. It replaces the current
 * fragment and adds the change to the back stack, so Back returns to the version page.
 */
package com.fenvevex.merchant.more.version;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hikvision.park.merchant.R;

class ServiceTermClickListener implements View.OnClickListener {

    final AppVersionInfoFragment fragment;

    ServiceTermClickListener(AppVersionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // The terms fragment is cached on AppVersionInfoFragment, so repeated taps put the same
        // instance back instead of building a new one.
        if (fragment.serviceTermFragment == null) {
            fragment.serviceTermFragment = new ServiceTermFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ui_container, fragment.serviceTermFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
