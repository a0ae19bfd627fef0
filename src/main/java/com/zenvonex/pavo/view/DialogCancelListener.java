/*
 * Adapts the platform cancel event to the app's OnCancelCallback, passing the cancelled dialog on
 * only when a callback was supplied; a null callback makes cancelling a no-op.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.zenvonex.pavo.view.DialogUtils.OnCancelCallback;

/** 对话框取消监听 */
class DialogCancelListener implements OnCancelListener {
  private final OnCancelCallback callback;

  DialogCancelListener(OnCancelCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (callback != null) {
      callback.onCancel(dialog);
    }
  }
};
