/*
 * Forwards a positive-button press on a single-choice dialog to the button callback with the
 * dialog and button constant, and skips the call when the callback is null.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;

/** SingleChoice对话框确定按钮监听 */
class SingleChoicePositiveListener implements OnClickListener {
  private final OnButtonClickCallback callback;

  SingleChoicePositiveListener(OnButtonClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.onClick(dialog, which);
    }
  }
};
