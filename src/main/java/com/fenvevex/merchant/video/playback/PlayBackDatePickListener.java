/*
 * Turns the date picked in the time picker into a whole-day range on PlayBackFragment, from
 * 00:00:00 to 23:59:59 of that day. It then refreshes the date label, hides the current record
 * list and asks the fragment to load the recordings for the new range.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择回看日期事件处理
 *
 */
class PlayBackDatePickListener implements com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
    final PlayBackFragment fragment;

    PlayBackDatePickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        fragment.dateStart = Calendar.getInstance();
        fragment.dateStart.set(Calendar.AM_PM, Calendar.AM);
        // Only year, month and day come from the picked date, so a pick of 5 March 14:20 gives a
        // start of 5 March 00:00:00. Milliseconds keep the current clock value, because set never
        // touches MILLISECOND.
        fragment.dateStart.set(calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        fragment.dateEnd = Calendar.getInstance();
        fragment.dateEnd.set(Calendar.AM_PM, Calendar.AM);
        fragment.dateEnd.set(calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        fragment.dateText.setText(fragment.getDateText());
        // The previous day's list is hidden before the new load begins.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.loadRecordList();
    }
}
