package com.zenvonex.pavo.view;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.zenvonex.pavo.view.DialogUtils.OnDateSetCallback;

/**
 * Adapts the platform date listener; month arrives zero-based, 0 to 11, and a null callback
 * ignores it.
 */
class DatePickerListener implements OnDateSetListener {
  private final OnDateSetCallback callback;

  DatePickerListener(OnDateSetCallback callback) {
    this.callback = callback;
  }

  /**
   * @param view 日期选择控件
   * @param year 选中的年
   * @param month 选中的月
   * @param day 选中的日
   */
  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    if (callback != null) {
      callback.onDateSet(view, year, month, day);
    }
  }
};
