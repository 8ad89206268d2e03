/*
 * ListFragment counterpart of BaseFragment: caches the GlobalApplication and host activity in
 * onCreate, and reports itself to GlobalApplication.onComponentDestroyed when its view is
 * destroyed rather than when the fragment itself goes.
 */
package com.fenvevex.merchant.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;

import com.fenvevex.merchant.common.GlobalApplication;

public abstract class BaseListFragment extends ListFragment {

    protected GlobalApplication app;
    protected FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (GlobalApplication) getActivity().getApplication();
        this.activity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalApplication.getInstance().onComponentDestroyed(this);
    }
}
