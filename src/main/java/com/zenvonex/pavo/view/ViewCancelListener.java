/*
 * Passes the cancel event of a custom-view dialog to the app's cancel callback with the cancelled
 * dialog, and ignores it when the callback is null.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.zenvonex.pavo.view.DialogUtils.OnCancelCallback;

class ViewCancelListener implements OnCancelListener {
  private final OnCancelCallback callback;

  ViewCancelListener(OnCancelCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (callback != null) {
      callback.onCancel(dialog);
    }
  }
};
