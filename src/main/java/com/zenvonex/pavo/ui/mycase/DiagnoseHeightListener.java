/*
 * Grows the diagnosis grid by one cell height on each layout pass until every image is visible,
 * then unregisters itself.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class DiagnoseHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CaseRecordDetail detail;

    DiagnoseHeightListener(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onGlobalLayout() {
        // 仍有未显示的图片时，按第一项的高度增加GridView的高度
        if (detail.diagnosisGrid.getLastVisiblePosition() + 1 < detail.diagnosisImages.size()) {
            View firstView = detail.diagnosisGrid.getChildAt(0);
            int initHeight = detail.diagnosisGrid.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detail.diagnosisGrid.getLayoutParams();
            params.height = firstView.getMeasuredHeight() + initHeight;
            detail.diagnosisGrid.setLayoutParams(params);
        } else {
            // 全部显示后移除监听
            detail.diagnosisGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
