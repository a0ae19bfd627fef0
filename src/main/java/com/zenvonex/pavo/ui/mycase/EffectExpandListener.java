/*
 * Opens the record editor with index 2, the effect section, when the right side of the text view
 * is tapped; left taps are ignored.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.SymmetricTextView;

class EffectExpandListener implements SymmetricTextView.SideClickListener {
    final CaseRecordDetail detail;

    EffectExpandListener(CaseRecordDetail detail) {
        this.detail = detail;

    }

    @Override
    public void onRightClick() {
        // 打开编辑诊疗效果详情
        detail.openEditRecord(2);
    }

    @Override
    public void onLeftClick() {

    }

}
