/*
 * Cancel listener of the download dialog that stops the running download.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final UpgradeManager manager;

    DownloadCancelListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Null until startDownload has run.
        if (manager.downloadHandler != null) {
            manager.downloadHandler.cancel();
        }
    }
}
