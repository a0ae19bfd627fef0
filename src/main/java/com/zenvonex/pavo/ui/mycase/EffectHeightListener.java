/*
 * Grows the effect grid by one cell height on each layout pass until every image is visible, then
 * unregisters itself.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class EffectHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CaseRecordDetail detail;

    EffectHeightListener(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onGlobalLayout() {
        // 仍有未显示的图片时，按第一项的高度增加GridView的高度
        if (detail.effectGrid.getLastVisiblePosition() + 1 < detail.effectImages.size()) {
            View firstView = detail.effectGrid.getChildAt(0);
            int initHeight = detail.effectGrid.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detail.effectGrid.getLayoutParams();
            params.height = firstView.getMeasuredHeight() + initHeight;
            detail.effectGrid.setLayoutParams(params);
        } else {
            // 全部显示后移除监听
            detail.effectGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
