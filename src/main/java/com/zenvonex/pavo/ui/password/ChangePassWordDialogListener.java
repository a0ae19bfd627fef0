/*
 * Cancels the password-change request of its ChangePassWord through HttpManager when the user
 * cancels the progress dialog; if no request has been sent yet it does nothing.
 */
package com.zenvonex.pavo.ui.password;

import android.content.DialogInterface;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.DialogUtils;

class ChangePassWordDialogListener implements DialogUtils.OnCancelCallback {
    final ChangePassWord changePassWord;

    ChangePassWordDialogListener(ChangePassWord changepassword) {
        changePassWord = changepassword;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (changePassWord.passwordRequest != null) {
            HttpManager.cancelRequests(changePassWord.passwordRequest);
        }
    }
}
