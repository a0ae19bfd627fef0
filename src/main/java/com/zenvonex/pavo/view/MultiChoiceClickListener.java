/*
 * Relays each checkbox toggle in a multi-choice dialog to the callback as the item index plus its
 * new checked state; with a null callback the toggle still happens but nothing is notified.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnMultiChoiceCallback;

/** MultiChoice按钮监听事件 */
class MultiChoiceClickListener implements OnMultiChoiceClickListener {
  private final OnMultiChoiceCallback callback;

  MultiChoiceClickListener(OnMultiChoiceCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    if (callback != null) {
      callback.onMultiChoice(dialog, which, isChecked);
    }
  }
};
