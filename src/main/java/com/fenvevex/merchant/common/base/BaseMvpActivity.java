/*
 * Base activity that owns a presenter and ties it to the lifecycle. onCreate creates the presenter
 * before initView and initData, onResume attaches this activity as its view, onPause cancels the
 * presenter's subscriptions, and onDestroy detaches it. Because attaching happens only in
 * onResume, presenter.getView() is still null while initView and initData run. The class also
 * holds one loading dialog and three flags that control when shouldReloadOnResume is asked.
 */
package com.fenvevex.merchant.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenvevex.merchant.common.GlobalApplication;
import com.fenvevex.merchant.common.dialog.LoadingDialog;

public abstract class BaseMvpActivity<T extends BasePresenter> extends AppCompatActivity {

    protected GlobalApplication app;
    protected T presenter;
    private LoadingDialog loadingDialog = null;

    /**
     * shouldReloadOnResume is asked on the first resume, and again only after a stop that followed
     * a true answer. Example: if it answers false on the first resume, shouldReload stays false,
     * onStop never sets wasStopped, and later resumes never ask again.
     */
    private boolean firstLoad = true;
    private boolean shouldReload = false;
    private boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (GlobalApplication) getApplication();
        presenter = createPresenter();
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // attachView builds a fresh CompositeSubscription every time. This matters because onPause
        // leaves the previous one unsubscribed, and RxJava unsubscribes at once anything added to
        // an unsubscribed composite.
        presenter.attachView(this);
        if (firstLoad || wasStopped) {
            firstLoad = false;
            wasStopped = false;
            shouldReload = shouldReloadOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribeAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shouldReload) {
            wasStopped = true;
        }
    }

    public abstract T createPresenter();

    /**
     * 每次resume时是否需要重新加载数据
     */
    protected abstract boolean shouldReloadOnResume();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        GlobalApplication.getInstance().onComponentDestroyed(this);
    }

    /**
     * Dismisses any dialog still held in the field before showing a new one, so the field holds at
     * most one dialog.
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(this, message, cancelable);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 初始化组件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

}
