/*
 * Receives the cancel event of the switch-area dialog and does nothing, so cancelling leaves the
 * saved area unchanged.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class LocationDialogCancelCallback implements DialogUtils.OnCancelCallback {
    final LocationManager locationManager;

    LocationDialogCancelCallback(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
