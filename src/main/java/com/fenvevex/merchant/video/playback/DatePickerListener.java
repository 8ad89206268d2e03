/*
 * Supplies the date picker's custom-layout hook: it finds the confirm and cancel buttons in the
 * inflated picker view and attaches their click handlers, which reach the picker through fragment.
 */
package com.fenvevex.merchant.video.playback;

import android.view.View;
import android.widget.TextView;

import com.hikvision.park.merchant.R;

class DatePickerListener implements com.bigkoo.pickerview.listener.CustomListener {

  final PlayBackFragment fragment;

  DatePickerListener(PlayBackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void customLayout(View view) {
    TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
    TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
    confirmBtn.setOnClickListener(new DatePickerButtonListener(this));
    cancelBtn.setOnClickListener(new DatePickerCancelListener(this));
  }
}
