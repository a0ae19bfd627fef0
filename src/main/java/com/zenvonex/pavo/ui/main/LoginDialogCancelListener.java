/*
 * Reacts to a dialog cancel by cancelling the login fragment's current loading dialog. The field
 * is read at call time, and nothing happens while it is null.
 */
package com.zenvonex.pavo.ui.main;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class LoginDialogCancelListener implements DialogUtils.OnCancelCallback {
    final LoginFragment loginFragment;

    LoginDialogCancelListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (loginFragment.loadingDialog != null) {
            loginFragment.loadingDialog.cancel();
        }
    }
}
