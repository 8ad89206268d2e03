/*
 * Base fragment that caches the application (as GlobalApplication) and the host activity in
 * onCreate. It reports itself to GlobalApplication when its view is destroyed. It can also install
 * the layout's toolbar as the activity's action bar with a custom title.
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

public abstract class BaseFragment extends Fragment {

    protected GlobalApplication app;
    protected FragmentActivity activity;
    private LoadingDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null in onCreate; the cast throws ClassCastException if the
        // application is not a GlobalApplication.
        this.app = (GlobalApplication) getActivity().getApplication();
        this.activity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalApplication.getInstance().onComponentDestroyed(this);
    }

    protected void setupToolbar(String title) {
        // getView is null before onCreateView returns and after the view is destroyed, so calling
        // this outside that window does nothing.
        View v = getView();
        if (v != null) {
            Toolbar mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
            if (null != mToolbar) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
                // The cast on the line above requires the host to be an AppCompatActivity.
                ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (bar != null) {
                    bar.setDisplayShowTitleEnabled(false);
                }
                TextView mTitle = (TextView) mToolbar.findViewById(com.hikvision.common.R.id.title);
                mTitle.setText(title);
            }
        }
    }

}
