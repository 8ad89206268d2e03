/*
 * Binds each recording file of the chosen day to a list row. Each row shows the file's start and
 * stop times as HH:mm:ss-HH:mm:ss, and the row whose item is the fragment's currentRecordFile is
 * highlighted.
 */
package com.fenvevex.merchant.video.playback;

import android.content.Context;
import android.graphics.Color;

import com.c.a.adapter.LayoutItemAdapter;
import com.c.a.adapter.holder.CommonViewHolder;
import com.hikvision.park.merchant.R;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 回看录像列表适配器
 *
 */
class PlayBackRecordAdapter extends LayoutItemAdapter<EZDeviceRecordFile> {

    final PlayBackFragment fragment;

    PlayBackRecordAdapter(PlayBackFragment playBackFragment, Context context, int layoutId, List<EZDeviceRecordFile> data) {
        super(context, layoutId, data);
        fragment = playBackFragment;
    }

    @Override
    protected void convert(CommonViewHolder holder, EZDeviceRecordFile item, int position) {
        // Uses an identity comparison, so only the exact object stored by
        // PlayBackRecordClickListener is highlighted. Rows are recycled, so both branches must set
        // a colour or a reused row would keep the old highlight.
        if (fragment.currentRecordFile != item) {
            holder.getRootView().setBackgroundColor(Color.WHITE);
        } else {
            holder.getRootView().setBackgroundColor(fragment.getResources().getColor(R.color.btn_bg_pressed_color));
        }

        // The capture view is hidden on every row, whatever the item.
        holder.setVisible(R.id.video_capture_dv, false);
        holder.setText(R.id.period_time_tv, formatPeriod(item));
    }

    private String formatPeriod(EZDeviceRecordFile item) {
        // A new formatter is built per row in the default time zone. For example, a file from
        // 08:00:00 to 08:15:30 shows as "08:00:00-08:15:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(item.getStartTime().getTime()));
        sb.append("-");
        sb.append(sdf.format(item.getStopTime().getTime()));
        return sb.toString();
    }
}
