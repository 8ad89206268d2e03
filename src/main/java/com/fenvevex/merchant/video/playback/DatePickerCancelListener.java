package com.fenvevex.merchant.video.playback;

import android.view.View;

/**
 * 用户点击选择日期按钮事件回调
 *
 */
class DatePickerCancelListener implements View.OnClickListener {
    final DatePickerListener controller;

    DatePickerCancelListener(DatePickerListener dialogController) {
        this.controller = dialogController;
    }

    /**
     * Reaches the date picker through the controller's fragment; the clicked view is not used.
     */
    @Override
    public void onClick(View view) {
        this.controller.fragment.datePicker.dismiss();
    }
}
