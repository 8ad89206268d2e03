/*
 * Hosts the version-information screen: initData sets the layout and puts an
 * AppVersionInfoFragment into ui_container. That fragment later swaps itself for the service-terms
 * page in the same container.
 */
package com.fenvevex.merchant.more.version;

import android.os.Bundle;

import com.fenvevex.merchant.common.base.BaseActivity;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

public class AppVersionActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the fragment is added, because ui_container only exists
        // once this layout is inflated.
        setContentView(R.layout.activity_app_version);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new AppVersionInfoFragment(),
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
