/*
 * Button listener for the quit choice of a forced update dialog; it closes the dialog, then
 * quitApp finishes activities and kills the process.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;

    QuitClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.quitApp();
    }
}
