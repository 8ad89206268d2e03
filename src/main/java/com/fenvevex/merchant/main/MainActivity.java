/*
 * Hosts the bottom tab bar and handles the press-back-twice exit. onCreate sets the layout, then
 * builds one tab per fragment class, pairing each with an indicator layout and a title string at
 * the same index. The first back press shows a hint and schedules a BackPressResetTask on the
 * shared timer to zero the count after 1.5 seconds. A second press inside that window finishes the
 * activity. onDestroy cancels the timer.
 */
package com.fenvevex.merchant.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.fenvevex.merchant.message.UserMessageListFragment;
import com.fenvevex.merchant.more.MoreFragment;
import com.fenvevex.merchant.statistics.StatisticsFragment;
import com.fenvevex.merchant.video.VideoListFragment;
import com.hikvision.park.merchant.R;

import java.util.Timer;

public class MainActivity extends AppCompatActivity {

    private LayoutInflater inflater;
    private FragmentTabHost tabHost;
    private Timer timer = new Timer();
    /**
     * Package-private so BackPressResetTask can reset it from the timer's own thread; 0 means no
     * recent press and 1 means one press inside the window.
     */
    int backPressCount;
    // 底部导航菜单布局
    private int[] tabLayouts = new int[] {
            R.layout.bottom_nav_menu_item_statistic_layout,
            R.layout.bottom_nav_menu_item_video_layout,
            R.layout.bottom_nav_menu_item_message_layout,
            R.layout.bottom_nav_menu_item_more_layout};
    // 底部导航菜单标题
    private int[] tabTitles = new int[] {
            R.string.data,
            R.string.video,
            R.string.announcement,
            R.string.more};
    // 底部导航菜单fragment
    private Class[] tabFragments = new Class[] {
            StatisticsFragment.class,
            VideoListFragment.class,
            UserMessageListFragment.class,
            MoreFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
    }

    private void initTabs() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup must run before any addTab, because tab fragments are placed into R.id.tab_content
        // through this fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);

        // tabLayouts, tabTitles and tabFragments are read by the same index, so they must keep equal
        // length and matching order. count comes from tabFragments, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i]))
                    .setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
            // getChildAt(i) is the indicator that addTab just created, so the white background can
            // only be set after the tab is added.
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
        }
    }

    private View createTabIndicator(int index) {
        return inflater.inflate(tabLayouts[index], null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            // Example: a press at 0 s sets the count to 1 and schedules a reset for 1.5 s. A press
            // at 1 s makes it 2 and finishes. A press at 2 s instead finds 0 and starts over.
            if (backPressCount >= 2) {
                finish();
            } else {
                Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
                // Each first press schedules a new task, and any earlier task still pending also
                // zeroes the count when it fires.
                timer.schedule(new BackPressResetTask(this), 1500);
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops pending reset tasks and ends the timer's thread; this timer cannot take
        // new tasks afterwards.
        timer.cancel();
    }

}
