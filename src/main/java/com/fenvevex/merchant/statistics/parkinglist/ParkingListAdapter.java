/*
 * Binds each ParkingInfo to one row built from the given layout by writing the lot's parking name
 * into the row's text view, in the order of the list handed over by ParkingListActivity.
 */
package com.fenvevex.merchant.statistics.parkinglist;

import android.content.Context;

import com.c.a.adapter.holder.CommonViewHolder;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.merchant.R;

import java.util.List;

class ParkingListAdapter extends com.c.a.adapter.LayoutItemAdapter<ParkingInfo> {
    final ParkingListActivity activity;

    ParkingListAdapter(ParkingListActivity activity, Context context, int layoutId, List<ParkingInfo> parkingInfoList) {
        super(context, layoutId, parkingInfoList);
        this.activity = activity;
    }

    @Override
    protected void convert(CommonViewHolder holder, ParkingInfo parkingInfo, int position) {
        holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
    }
}
