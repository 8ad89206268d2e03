/*
 * Closes the playback screen's date picker dialog when its cancel button is clicked, reaching the
 * dialog through the controller's fragment.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

/**
 * 日期选择器取消按钮事件回调
 *
 */
class DatePickerCancelListener implements View.OnClickListener {
    final DatePickerListener controller;

    DatePickerCancelListener(DatePickerListener dialogController) {
        this.controller = dialogController;
    }

    @Override
    public void onClick(View view) {
        this.controller.fragment.datePicker.dismiss();
    }
}
