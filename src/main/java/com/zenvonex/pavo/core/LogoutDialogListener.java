/*
 * Button callback for UpgradeManager's dialog. The positive button dismisses the dialog and calls
 * showDownloadDialog(1). The negative button dismisses it and, when the manager's forceUpdateFlag
 * is "1", also quits the app. Any other button is ignored.
 */
package com.zenvonex.pavo.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class LogoutDialogListener implements DialogUtils.OnButtonClickCallback {

    final UpgradeManager owner;

    LogoutDialogListener(UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_NEGATIVE:
                if ("1".equals(owner.forceUpdateFlag)) {
                    dialog.dismiss();
                    owner.quitApp();
                } else {
                    dialog.dismiss();
                }
                break;
            case AlertDialog.BUTTON_POSITIVE:
                dialog.dismiss();
                owner.showDownloadDialog(1);
                break;
        }
    }
}
