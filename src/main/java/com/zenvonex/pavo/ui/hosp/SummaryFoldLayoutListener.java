/*
 * Runs against the laid-out summary text. If the text spans more than three lines, it marks it
 * folded, shows the unfold icon and installs FoldToggleClickListener with the measured line count;
 * shorter text gets neither.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.R;

class SummaryFoldLayoutListener implements Runnable {
    final HospitalSummaryFragment fragment;

    SummaryFoldLayoutListener(HospitalSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 行数
        int lineCount = fragment.summaryView.getLayout().getLineCount();
        if (lineCount > 3) {
            fragment.summaryView.setTag("folded");
            fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null,
                    fragment.getResources().getDrawable(
                    R.drawable.ic_unfold));
            fragment.summaryView.setOnClickListener(new FoldToggleClickListener(this, lineCount));
        }
    }
}
