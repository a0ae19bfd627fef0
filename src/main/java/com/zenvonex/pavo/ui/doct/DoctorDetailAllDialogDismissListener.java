/*
 * Cancel callback for a doctor detail dialog. When the dialog is cancelled, it cancels both the
 * time-list request and the patient request. Each one is checked for null first, because either
 * may not have been issued yet.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class DoctorDetailAllDialogDismissListener implements DialogUtils.OnCancelCallback {
    final DoctorDetailActivity activity;

    DoctorDetailAllDialogDismissListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.timeListRequest != null) {
            activity.timeListRequest.cancel();
        }
        if (activity.patientRequest != null) {
            activity.patientRequest.cancel();
        }
    }
}
