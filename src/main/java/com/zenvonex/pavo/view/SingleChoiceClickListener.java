/*
 * Forwards each radio-item selection in a single-choice dialog to the item callback with the
 * chosen index, so callers can track the choice before the positive button is pressed.
 */
package com.zenvonex.pavo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zenvonex.pavo.view.DialogUtils.OnButtonClickCallback;
import com.zenvonex.pavo.view.DialogUtils.OnItemClickCallback;

/** SingleChoice点击监听事件 */
class SingleChoiceClickListener implements OnClickListener {

  private final OnButtonClickCallback buttonCallback;
  private final OnItemClickCallback itemCallback;

  SingleChoiceClickListener(OnButtonClickCallback buttonCallback, OnItemClickCallback itemCallback) {
    this.buttonCallback = buttonCallback;
    this.itemCallback = itemCallback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null item callback is allowed; selections then go unreported.
    if (itemCallback != null) {
      itemCallback.onItemClick(dialog, which);
    }
  }
};
