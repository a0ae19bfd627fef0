/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the reserve
 * detail screen as it is.
 */
package com.zenvonex.pavo.ui.center;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyReserveDetailActivity activity;

    DismissDialogListener(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
