/*
 * When the dialog is cancelled, cancels the pending delete request if one exists and has not
 * already been cancelled.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class RequestCancelListener implements DialogUtils.OnCancelCallback {

    final CaseRecordDetail detail;

    RequestCancelListener(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (detail.deleteRequest != null && !detail.deleteRequest.isCanceled()) {
            detail.deleteRequest.cancel();
        }
    }
}
