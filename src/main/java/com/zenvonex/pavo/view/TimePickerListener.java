/*
 * Passes the hour of day (0 to 23) and minute picked in a time dialog to the app callback together
 * with the picker; a null callback ignores the choice.
 */
package com.zenvonex.pavo.view;

import android.app.TimePickerDialog.OnTimeSetListener;
import android.widget.TimePicker;

import com.zenvonex.pavo.view.DialogUtils.OnTimeSetCallback;

/** 时间选择对话框 */
class TimePickerListener implements OnTimeSetListener {
  private final OnTimeSetCallback callback;

  TimePickerListener(OnTimeSetCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    if (callback != null) {
      callback.onTimeSet(view, hourOfDay, minute);
    }
  }
};
