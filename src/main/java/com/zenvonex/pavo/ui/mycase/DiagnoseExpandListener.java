/*
 * Opens the record editor with index 1, the diagnosis section, when the right side of the text
 * view is tapped; left taps are ignored.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.SymmetricTextView;

class DiagnoseExpandListener implements SymmetricTextView.SideClickListener {
    final CaseRecordDetail detail;

    DiagnoseExpandListener(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRightClick() {
        // 打开编辑诊断结果详情
        detail.openEditRecord(1);
    }

    @Override
    public void onLeftClick() {

    }

}
