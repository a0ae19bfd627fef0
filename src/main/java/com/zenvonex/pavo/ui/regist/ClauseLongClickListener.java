/*
 * Long-click listener that only returns true, which tells Android the long press is consumed, so
 * no default long-press handling runs.
 */
package com.zenvonex.pavo.ui.regist;

import android.view.View;

class ClauseLongClickListener implements View.OnLongClickListener {
  final ClauseActivity activity;

  ClauseLongClickListener(ClauseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v) {
    return true;
  }
}
