/*
 * Cancels the password-reset request held in ForgetPassStepFirst.resetRequest when the user
 * cancels its progress dialog; with no stored request it does nothing.
 */
package com.zenvonex.pavo.ui.password;

import android.content.DialogInterface;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.DialogUtils;

class ResetPasswordProgressListener implements DialogUtils.OnCancelCallback {
    final ForgetPassStepFirst forgetPassStepFirst;

    ResetPasswordProgressListener(ForgetPassStepFirst forgetpassstepfirst) {
        forgetPassStepFirst = forgetpassstepfirst;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (forgetPassStepFirst.resetRequest != null) {
            HttpManager.cancelRequests(forgetPassStepFirst.resetRequest);
        }
    }
}
