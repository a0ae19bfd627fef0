/*
 * Stops the upload held in the result activity's uploadHandler when a dialog using this listener
 * is cancelled, so the request does not keep running after the user backs out.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.DialogInterface;

/**
 * 上传取消监听器
 */
class ConsultCreateInfoDiseaseResultCancelListener implements DialogInterface.OnCancelListener {
    final ConsultCreateInfoDiseaseResultActivity activity;

    ConsultCreateInfoDiseaseResultCancelListener(ConsultCreateInfoDiseaseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Does nothing when no upload has started or it was already cancelled, so cancel() is not
        // repeated on the same handler.
        if (activity.uploadHandler != null && !activity.uploadHandler.isCancelled()) {
            activity.uploadHandler.cancel();
        }
    }
}
