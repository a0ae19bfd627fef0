/*
 * Runs when the activity's progress dialog is cancelled. It cancels the activity's pending
 * request, if there is one, and then dismisses the dialog.
 */
package com.zenvonex.pavo.ui.center;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class ReserveDialogCancelListener implements DialogUtils.OnCancelCallback {
    final MyReserveDetailActivity activity;

    ReserveDialogCancelListener(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.request != null) {
            this.activity.request.cancel();
        }
        dialog.dismiss();
    }
}
