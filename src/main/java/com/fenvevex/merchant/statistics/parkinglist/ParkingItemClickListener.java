/*
 * Sends the tapped row back to the activity that opened the parking list: a tap stores the row
 * index as the result and closes the list, and long presses are not consumed.
 */
package com.fenvevex.merchant.statistics.parkinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ParkingItemClickListener implements com.c.a.adapter.BaseRecyclerAdapter.ItemClickListener {
    final ParkingListActivity activity;

    ParkingItemClickListener(ParkingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        // The index points into the list the activity received, so 2 means its third lot.
        intent.putExtra("choose_pos", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
