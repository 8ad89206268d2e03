/*
 * Confirm-button handler for the date picker: it asks the picker to deliver its selected date
 * first, then closes it.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;

class DatePickerButtonListener implements View.OnClickListener {

  final DatePickerListener parent;

  DatePickerButtonListener(DatePickerListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    parent.fragment.datePicker.returnData();
    parent.fragment.datePicker.dismiss();
  }
}
