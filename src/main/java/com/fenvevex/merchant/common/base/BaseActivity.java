/*
 * Template base activity. onCreate stores the application as a GlobalApplication, then calls
 * initView, initData and initListener in that order, so subclasses can rely on views existing
 * before data and listeners are set up. The toolbar Home item pops the fragment back stack and
 * finishes the activity only when nothing was popped. onDestroy reports the activity to
 * GlobalApplication.
 */
package com.fenvevex.merchant.common.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvevex.merchant.common.GlobalApplication;
import com.fenvevex.merchant.common.dialog.LoadingDialog;
import com.hikvision.park.merchant.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected GlobalApplication app;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the manifest's application class is not
        // GlobalApplication.
        app = (GlobalApplication) getApplication();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // popBackStackImmediate returns false when the back stack is empty, so Home closes
                // the activity only in that case.
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    finish();
                }
                return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApplication.getInstance().onComponentDestroyed(this);
    }

    protected void setupToolbar(String title) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                // Hides the built-in title so that only the layout's own title TextView shows
                // text.
                bar.setDisplayShowTitleEnabled(false);
            }
            TextView mTitle = (TextView) mToolbar.findViewById(com.hikvision.common.R.id.title);
            mTitle.setText(title);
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

    /**
     * 初始化监听器
     */
    protected abstract void initListener();
}
