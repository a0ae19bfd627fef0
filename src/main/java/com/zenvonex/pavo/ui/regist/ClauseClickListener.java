/*
 * Click listener that sends every click on the view it is attached to into the activity's
 * handleBack method.
 */
package com.zenvonex.pavo.ui.regist;

import android.view.View;

class ClauseClickListener implements View.OnClickListener {
  final ClauseActivity activity;

  ClauseClickListener(ClauseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.handleBack();
  }
}
