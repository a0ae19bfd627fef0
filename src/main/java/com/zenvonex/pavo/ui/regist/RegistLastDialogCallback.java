/*
 * Dialog button callback for the last registration step. The positive button broadcasts the login
 * UI refresh action and finishes the hosting activity, and every other button does nothing.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvonex.pavo.view.DialogUtils;

class RegistLastDialogCallback implements DialogUtils.OnButtonClickCallback {
    final RegistStepLast fragment;

    RegistLastDialogCallback(RegistStepLast fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                fragment.getActivity().sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
                fragment.getActivity().finish();
                break;

            default:
                break;
        }
    }
}
