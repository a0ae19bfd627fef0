/*
 * Cancels the pending reservation request when the user cancels the loading dialog. A null
 * request, as before one has been sent, is skipped.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class ReserveConfirmDialogDismissListener implements DialogUtils.OnCancelCallback {

    final ReserveConfirmActivity activity;

    ReserveConfirmDialogDismissListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // 取消网络操作
        if (activity.reserveRequest != null) {
            activity.reserveRequest.cancel();
        }
    }
}
