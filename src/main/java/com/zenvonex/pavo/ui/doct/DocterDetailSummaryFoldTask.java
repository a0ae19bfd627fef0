/*
 * Reads the summary view's line count from its layout, so the text must already be laid out when
 * this runs. Above three lines, it marks the text folded, shows the unfold icon and installs a
 * click listener that carries the measured count.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;

class DocterDetailSummaryFoldTask implements Runnable {

    final DocterDetailSummaryFragment fragment;

    DocterDetailSummaryFoldTask(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int lines = fragment.summaryView.getLayout().getLineCount();
        LogUtils.debug("DocterDetailSummaryFragment.showData. lines=" + lines);
        // Text of three lines or fewer gets no tag, icon or listener, so it cannot be toggled.
        if (lines > 3) {
            // Long text: mark it folded and let a click toggle it.
            fragment.summaryView.setTag("folded");
            fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, fragment.getResources().getDrawable(R.drawable.ic_unfold));
            fragment.summaryView.setOnClickListener(
                    new DocterDetailSummaryFoldClickListener(this, lines));
        }
    }
}
