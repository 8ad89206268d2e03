package com.fenvevex.merchant.statistics.parkinglist;

import android.content.Context;

import com.c.a.adapter.holder.c_2;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.merchant.R;

import java.util.List;

class ParkingListAdapter extends com.c.a.a.a_2<ParkingInfo> {
    final ParkingListActivity activity;

    ParkingListAdapter(ParkingListActivity activity, Context context, int layoutId, List<ParkingInfo> parkingInfoList) {
        super(context, layoutId, parkingInfoList);
        this.activity = activity;
    }

    @Override
    protected void a(c_2 holder, ParkingInfo parkingInfo, int position) {
        holder.a(R.id.parking_name_tv, parkingInfo.getParkingName());
    }
}
