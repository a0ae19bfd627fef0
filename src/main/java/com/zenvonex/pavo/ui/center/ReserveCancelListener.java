/*
 * Confirm handler for cancelling a reservation. It dismisses the dialog, then calls cancelOrder
 * with the regRecordId the activity holds when the button is clicked.
 */
package com.zenvonex.pavo.ui.center;

import android.content.DialogInterface;

class ReserveCancelListener implements DialogInterface.OnClickListener {
    final MyReserveDetailActivity activity;

    ReserveCancelListener(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.cancelOrder(this.activity.regRecordId);
    }
}
