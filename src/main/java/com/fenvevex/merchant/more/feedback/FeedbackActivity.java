/*
 * Hosts the feedback form. When its data is initialised, it sets its layout and places a new
 * FeedbackFragment in ui_container; its view and listener hooks do nothing.
 */
package com.fenvevex.merchant.more.feedback;

import android.os.Bundle;

import com.fenvevex.merchant.common.base.BaseActivity;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                feedbackFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {
    }

}
