/*
 * Binds each parking lot to a row with its name and a snapshot, taking the snapshot URL from the
 * fragment's cache or, when none is cached, asking the presenter to fetch one on a pool thread.
 */
package com.fenvevex.merchant.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.c.a.adapter.holder.CommonViewHolder;
import com.cloud.api.bean.ParkingInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.merchant.R;

import java.util.List;

class VideoListAdapter extends com.c.a.adapter.LayoutItemAdapter<ParkingInfo> {

    final VideoListFragment fragment;

    VideoListAdapter(VideoListFragment fragment, Context context, int layoutId, List<ParkingInfo> parkingInfos) {
        super(context, layoutId, parkingInfos);
        this.fragment = fragment;
    }

    @Override
    protected void convert(CommonViewHolder holder, ParkingInfo parkingInfo, int position) {
        holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
        // The cache is keyed by park id, not by row position, so a cached snapshot stays with its
        // lot when rows are recycled or the list is reloaded.
        String captureUrl = fragment.captureUrls.get(parkingInfo.getParkId());
        if (TextUtils.isEmpty(captureUrl)) {
            ((VideoListPresenter) fragment.presenter).loadCapture(position);
        } else {
            ((SimpleDraweeView) holder.getView(R.id.video_capture_dv)).setImageURI(Uri.parse(captureUrl));
        }
        // the park id tags the capture view so it can be found when the capture arrives
        holder.setTag(R.id.video_capture_dv, parkingInfo.getParkId());
    }
}
