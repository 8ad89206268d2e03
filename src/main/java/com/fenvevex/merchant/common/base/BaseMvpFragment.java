/*
 * Fragment version of BaseMvpActivity. The presenter is created in onCreate, attached on every
 * onResume, has its subscriptions cancelled in onPause, and is detached in onDestroyView. The same
 * first-load and stop flags decide when shouldReloadOnResume is asked. The class also holds one
 * loading dialog, plus helpers that install the layout's toolbar as the activity's action bar and
 * set its title.
 */
package com.fenvevex.merchant.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenvevex.merchant.common.GlobalApplication;
import com.fenvevex.merchant.common.dialog.LoadingDialog;
import com.hikvision.park.merchant.R;

public abstract class BaseMvpFragment<T extends BasePresenter> extends Fragment {

    protected GlobalApplication app;
    public T presenter;
    protected FragmentActivity activity;
    private LoadingDialog loadingDialog = null;

    private boolean firstLoad = true;
    private boolean shouldReload = false;
    private boolean wasStopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (GlobalApplication) getActivity().getApplication();
        this.activity = getActivity();
        // Created once per fragment instance, so a fragment whose view is rebuilt from the back
        // stack keeps this presenter and is attached again in onResume.
        presenter = createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        if (firstLoad || wasStopped) {
            firstLoad = false;
            wasStopped = false;
            shouldReload = shouldReloadOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // wasStopped is set only when the last answer was true; after a false answer, later
        // resumes skip shouldReloadOnResume entirely.
        if (shouldReload) {
            wasStopped = true;
        }
    }

    public abstract T createPresenter();

    /**
     * 每次resume时是否需要重新加载数据
     */
    public abstract boolean shouldReloadOnResume();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches when the view goes, not when the fragment is destroyed, which matches when
        // onComponentDestroyed is reported.
        presenter.detachView();
        GlobalApplication.getInstance().onComponentDestroyed(this);
    }

    protected void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(getActivity(), message, cancelable);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs a created view and an AppCompatActivity host; it does nothing when there is no view or
     * the layout has no toolbar.
     */
    protected void setupToolbarActions() {
        View v = getView();
        if (v != null) {
            Toolbar mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
            if (null != mToolbar) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
                ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (bar != null) {
                    bar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Reinstalls the toolbar each time, then sets the title only if the toolbar contains the title
     * TextView, so a layout without one is skipped without error.
     */
    protected void setTitle(String title) {
        setupToolbarActions();
        View v = getView();
        if (v != null) {
            Toolbar mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
            if (null != mToolbar) {
                TextView mTitle = (TextView) mToolbar.findViewById(com.hikvision.common.R.id.title);
                if (mTitle != null) {
                    mTitle.setText(title);
                }
            }
        }
    }

}
