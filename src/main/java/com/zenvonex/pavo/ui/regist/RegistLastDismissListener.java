/*
 * When the last step's dialog is cancelled, cancels the fragment's in-flight request, if one is
 * set.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class RegistLastDismissListener implements DialogUtils.OnCancelCallback {
    final RegistStepLast fragment;

    RegistLastDismissListener(RegistStepLast fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (fragment.request != null) {
            fragment.request.cancel();
        }
    }
}
