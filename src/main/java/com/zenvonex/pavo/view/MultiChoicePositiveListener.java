/*
 * Passes a positive-button press on a multi-choice dialog to the button callback with the dialog
 * and button constant, and does nothing when the callback is null.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;

/** 对话框确定按钮监听 */
class MultiChoicePositiveListener implements OnClickListener {
  private final OnButtonClickCallback callback;

  MultiChoicePositiveListener(OnButtonClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.onClick(dialog, which);
    }
  }
};
