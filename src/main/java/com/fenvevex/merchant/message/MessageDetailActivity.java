/*
 * Container activity that shows one pushed message in a MessageDetailFragment. initData copies the
 * message and the notification flag from the launching intent into the fragment's arguments and
 * adds the fragment. onNewIntent passes a later message straight to that same fragment. The
 * toolbar home button and the back key follow one order: the registered BackHandledFragment may
 * consume the press, otherwise the back stack is popped, otherwise the activity finishes.
 */
package com.fenvevex.merchant.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.base.BackHandledInterface;
import com.fenvevex.merchant.common.base.BaseActivity;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

/**
 * Description: 公共消息详情的容器类
 */
public class MessageDetailActivity extends BaseActivity implements BackHandledInterface {

    private BackHandledFragment backHandledFragment;  // 当前的BackHandledFragment

    private MessageDetailFragment messageFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here because initView is empty, and it must exist before the fragment
        // is added into R.id.ui_container.
        setContentView(R.layout.activity_user_message_detail);
        // The launching intent must carry a PushMessage under "message", since the fragment reads
        // it without a check in onCreate.
        PushMessage message = (PushMessage)getIntent().getSerializableExtra("message");
        // Defaults to false, so opening from the list, which sets no flag, skips the relaunch in
        // the fragment's onBackPressed.
        boolean notificationFlag = getIntent().getBooleanExtra("notification_flag", false);
        Bundle arguments = new Bundle();
        arguments.putSerializable("message", message);
        arguments.putBoolean("notification_flag", notificationFlag);
        messageFragment = new MessageDetailFragment();
        messageFragment.setArguments(arguments);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), messageFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // MessageDetailFragment.onBackPressed returns false, so if it is the registered
                // handler its relaunch side effect runs and the press still falls through.
                if (backHandledFragment == null || !backHandledFragment.onBackPressed()) {
                    // When there is nothing to pop, the activity finishes.
                    if (!getFragmentManager().popBackStackImmediate()) {
                        finish();
                    }
                }
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        if (backHandledFragment == null || !backHandledFragment.onBackPressed()) {
            // Same order as the toolbar home button above.
            if (getFragmentManager().popBackStackImmediate() == false) {
                finish();
            }
        }
    }

    /**
     * 收到新的Intent时Fragment的Arguments不会改变，需要把新消息交给Fragment更新
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (messageFragment != null) {
            PushMessage message = (PushMessage)intent.getSerializableExtra("message");
            // A new intent without a message leaves the shown message as it is.
            if (message != null) {
                messageFragment.updateMessage(message);
            }
        }
    }

    @Override
    public void registerBackHandler(BackHandledFragment backHandledFragment) {
        // Keeps the fragment that gets first chance at back presses; a later call replaces it.
        this.backHandledFragment = backHandledFragment;
    }
}
