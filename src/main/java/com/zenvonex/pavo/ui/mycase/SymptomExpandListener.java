/*
 * Opens the record editor with index 0, the symptom section, when the right side of the text view
 * is tapped; left taps are ignored.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.SymmetricTextView;

class SymptomExpandListener implements SymmetricTextView.SideClickListener {
    final CaseRecordDetail detail;

    SymptomExpandListener(CaseRecordDetail detail) {
        this.detail = detail;

    }

    @Override
    public void onRightClick() {
        // 打开编辑症状详情
        detail.openEditRecord(0);
    }

    @Override
    public void onLeftClick() {

    }

}
