/*
 * When the dialog is cancelled, cancels HospitalSummaryFragment's pending sendRequest through
 * HttpManager, skipping it when there is none or it is already cancelled.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.DialogInterface;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.DialogUtils;

class SummaryDialogCancelListener implements DialogUtils.OnCancelCallback {

    final HospitalSummaryFragment fragment;

    SummaryDialogCancelListener(HospitalSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (fragment.sendRequest != null && !fragment.sendRequest.isCanceled()) {
            HttpManager.cancelRequests(fragment.sendRequest);
        }
    }
}
