/*
 * Passes the cancel event of a progress dialog to the app's cancel callback with the cancelled
 * dialog; when the callback is null, cancelling just closes the dialog silently.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.zenvonex.pavo.view.DialogUtils.OnCancelCallback;

/***
 * 进度对话框取消监听
 * 
 */
class ProgressCancelListener implements OnCancelListener {
  private final OnCancelCallback callback;

  ProgressCancelListener(OnCancelCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (callback != null) {
      callback.onCancel(dialog);
    }
  }
};
