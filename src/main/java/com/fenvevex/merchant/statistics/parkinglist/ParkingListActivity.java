/*
 * Shows the parking lots passed in by the starting intent as a vertical list with dividers. A tap
 * on a row is handed back to the opener by ParkingItemClickListener. The list is read in initView
 * and shown from initData, so the base class has to call initView first, or the list is still null
 * and no rows appear.
 */
package com.fenvevex.merchant.statistics.parkinglist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.fenvevex.merchant.common.base.BaseActivity;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.merchant.R;

import java.util.List;

import org.apache.log4j.Logger;

public class ParkingListActivity extends BaseActivity{
    private static final Logger log = Logger.getLogger(ParkingListActivity.class);

    private List<ParkingInfo> parkingInfoList;

    @Override
    protected void initView() {
        // A missing extra leaves the field null; the value is expected to be a serialized list of
        // ParkingInfo.
        parkingInfoList = (List<ParkingInfo>) getIntent().getSerializableExtra("parking_info_list");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_list);
        setupToolbar(getString(R.string.my_parking_lot));
        showParkingList();
    }

    private void showParkingList() {
        // A null or empty list is only logged and no adapter is set, so the screen shows no rows.
        if (parkingInfoList == null || parkingInfoList.size() == 0) {
            log.error("Parking info list is empty");
            return;
        }

        RecyclerView parkingListView = (RecyclerView) findViewById(R.id.parking_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        parkingListView.setLayoutManager(layoutManager);
        parkingListView.addItemDecoration(new RecyclerViewDivider(
                this, RecyclerViewDivider.HORIZONTAL_DIVIDER, 1, getResources().getColor(R.color.navigation_divider_line_color)));
        // The activity is passed twice, once as the adapter's owner and once as its Context.
        com.c.a.adapter.LayoutItemAdapter<ParkingInfo> adapter = new ParkingListAdapter(this, this,
                R.layout.parking_list_item_layout, parkingInfoList);
        adapter.setItemClickListener(new ParkingItemClickListener(this));
        parkingListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {}
}
