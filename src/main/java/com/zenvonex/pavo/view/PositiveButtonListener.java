/*
 * Forwards a positive-button press to the shared button callback with the button constant as
 * which, so one callback can tell the buttons apart; null callbacks are skipped.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;

/** 对话框确定按钮监听 */
class PositiveButtonListener implements OnClickListener {
  private final OnButtonClickCallback callback;

  PositiveButtonListener(OnButtonClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.onClick(dialog, which);
    }
  }
};
