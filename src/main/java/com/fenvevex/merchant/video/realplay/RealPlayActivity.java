/*
 * Hosts RealPlayFragment for live viewing. The caller's "bundle" extra becomes the fragment's
 * arguments, and the fragment is added to ui_container only on a fresh start. Back presses go
 * first to the registered BackHandledFragment, then to the fragment back stack. The activity
 * finishes when neither consumes the press, and the toolbar home item also finishes it.
 */
package com.fenvevex.merchant.video.realplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.base.BackHandledInterface;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

/**
 * 视频实时预览
 *
 */
public class RealPlayActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Fragment 返回键处理支持
     */
    private BackHandledFragment backHandledFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_real_play);

        Intent intent = getIntent();
        RealPlayFragment fragment = new RealPlayFragment();
        // Arguments come from the "bundle" extra. The fragment reads its "monitors" list from them
        // in onCreate. With saved state, the fragment manager restores the fragment itself.
        fragment.setArguments(intent.getBundleExtra("bundle"));

        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id
                    .ui_container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here. Returning false for other items lets fragments such
        // as RealPlayFragment handle their own menu entries.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true consumes the press. RealPlayFragment does so only in
        // landscape, to go back to portrait.
        if (this.backHandledFragment == null || !this.backHandledFragment.onBackPressed()) {
            if (getSupportFragmentManager().popBackStackImmediate()) {
                return;
            } else {
                finish();
            }
        }
    }

    @Override
    public void registerBackHandler(BackHandledFragment fragment) {
        // Only the most recently registered fragment is kept, and the reference stays for the life
        // of the activity.
        this.backHandledFragment = fragment;
    }
}
