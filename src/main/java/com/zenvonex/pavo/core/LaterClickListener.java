/*
 * Button listener for the later choice of an optional update dialog; it only closes the dialog and
 * leaves the manager's fields as they are.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;

    LaterClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
