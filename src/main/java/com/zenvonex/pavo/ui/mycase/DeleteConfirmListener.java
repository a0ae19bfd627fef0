/*
 * Confirm-dialog callback that starts deleting the record only when the positive button is
 * pressed; any other button does nothing here.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class DeleteConfirmListener implements DialogUtils.OnButtonClickCallback {

    final CaseRecordDetail detail;

    DeleteConfirmListener(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 删除病例
            detail.deleteRecord();
        }
    }
}
