/*
 * Cancels the activity's photo upload in mHandlerUploadPhoto when a dialog using this listener is
 * cancelled, so the request stops instead of finishing in the background.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.DialogInterface;

/**
 * 上传取消监听器
 */
class ConsultCreateInfoCancelListener implements DialogInterface.OnCancelListener {
    final ConsultCreateInfoActivity activity;

    ConsultCreateInfoCancelListener(ConsultCreateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Skipped when no upload has started or the handler is already cancelled, so cancel() is
        // called at most once per handler.
        if (activity.mHandlerUploadPhoto != null && !activity.mHandlerUploadPhoto.isCancelled()) {
            activity.mHandlerUploadPhoto.cancel();
        }
    }
}
