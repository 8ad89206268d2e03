/*
 * Base fragment for custom back-key handling: onCreate requires the hosting activity to implement
 * BackHandledInterface and throws ClassCastException otherwise, and onStart registers the fragment
 * with that host.
 */
package com.fenvevex.merchant.common.base;

import android.os.Bundle;

/**
 * 处理返回按键事件
 */
public abstract class BackHandledFragment extends BaseFragment {
    private BackHandledInterface host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.host = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fragment that comes back from the back stack registers again.
        this.host.registerBackHandler(this);
    }

    public abstract boolean onBackPressed();
}
