/*
 * Forwards a positive-button press on a list dialog to the button callback, with the dialog and
 * the button constant it receives, and skips the call when the callback is null.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;

/** Items对话框确定按钮监听 */
class ItemsPositiveListener implements OnClickListener {
  private final OnButtonClickCallback callback;

  ItemsPositiveListener(OnButtonClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      callback.onClick(dialog, which);
    }
  }
};
