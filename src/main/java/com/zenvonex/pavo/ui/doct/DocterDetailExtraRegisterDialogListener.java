/*
 * Runs when the extra-register fragment's progress dialog is cancelled and stops that fragment's
 * two outstanding requests, the patient lookup and the diagnosis-date lookup. Each request is
 * cancelled only if it exists and is not already cancelled, so a step that never started is simply
 * skipped.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class DocterDetailExtraRegisterDialogListener implements DialogUtils.OnCancelCallback {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraRegisterDialogListener(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (fragment.patientRequest != null && !fragment.patientRequest.isCanceled()) {
            fragment.patientRequest.cancel();
        }

        if (fragment.diagDateRequest != null && !fragment.diagDateRequest.isCanceled()) {
            fragment.diagDateRequest.cancel();
        }
    }
}
