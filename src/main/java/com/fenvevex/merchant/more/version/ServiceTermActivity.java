/*
 * A separate screen that shows only the service terms: it puts a new ServiceTermFragment in
 * ui_container and closes itself when the toolbar home item is pressed.
 */
package com.fenvevex.merchant.more.version;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.merchant.R;

public class ServiceTermActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_term);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ServiceTermFragment(),
                R.id.ui_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item returns true; every other item returns false, leaving it unhandled
        // here.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
}
