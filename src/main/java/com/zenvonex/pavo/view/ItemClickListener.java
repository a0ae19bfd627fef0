/*
 * Receives taps on plain list items and forwards the dialog and the tapped index to the item
 * callback.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;
import com.zenvonex.pavo.view.DialogUtils.OnItemClickCallback;

/** 项点击监听事件 */
class ItemClickListener implements OnClickListener {

  private final OnButtonClickCallback buttonCallback;
  private final OnItemClickCallback itemCallback;

  ItemClickListener(OnButtonClickCallback buttonCallback, OnItemClickCallback callback) {
    this.buttonCallback = buttonCallback;
    this.itemCallback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null item callback is allowed; the tap then reaches no app code.
    if (itemCallback != null) {
      itemCallback.onItemClick(dialog, which);
    }
  }
};
