/*
 * Cancel callback that cancels only the doctor detail time-list request when its dialog is
 * cancelled. The null check covers a request that was never issued.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class DoctorDetailDialogDismissListener implements DialogUtils.OnCancelCallback {
    final DoctorDetailActivity activity;

    DoctorDetailDialogDismissListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.timeListRequest != null) {
            activity.timeListRequest.cancel();
        }
    }
}
