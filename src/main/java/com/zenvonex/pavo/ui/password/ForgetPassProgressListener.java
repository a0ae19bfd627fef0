/*
 * Cancels the captcha validation request held in ForgetPassStepFirst.captchaRequest when the user
 * cancels its progress dialog; with no stored request it does nothing.
 */
package com.zenvonex.pavo.ui.password;

import android.content.DialogInterface;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.DialogUtils;

class ForgetPassProgressListener implements DialogUtils.OnCancelCallback {
    final ForgetPassStepFirst forgetPassStepFirst;

    ForgetPassProgressListener(ForgetPassStepFirst forgetpassstepfirst) {
        forgetPassStepFirst = forgetpassstepfirst;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (forgetPassStepFirst.captchaRequest != null) {
            HttpManager.cancelRequests(forgetPassStepFirst.captchaRequest);
        }
    }
}
