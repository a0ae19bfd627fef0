/*
 * Cancel callback of the checking progress dialog. It cancels the pending version request and
 * closes the dialog, and release clears the activity so a late reply is ignored.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class UpgradeCancelListener implements DialogUtils.OnCancelCallback {

    final UpgradeManager manager;

    UpgradeCancelListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (manager.versionRequest != null) {
            manager.versionRequest.cancel();
        }
        dialog.dismiss();
        manager.release();
    }
}
