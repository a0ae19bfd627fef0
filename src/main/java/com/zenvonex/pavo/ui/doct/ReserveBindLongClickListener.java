/*
 * Long-click listener that reports every long click as handled, so it consumes them and no default
 * long-click behaviour runs on the view it is attached to.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

class ReserveBindLongClickListener implements View.OnLongClickListener {
    final ReserveBindActivity activity;

    ReserveBindLongClickListener(ReserveBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
