/*
 * Toggles the doctor summary text between its full height and three lines on each tap. The current
 * state is kept in the view's tag, and the bottom drawable is swapped to match it.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.R;

class DocterDetailSummaryFoldClickListener implements View.OnClickListener {

    final DocterDetailSummaryFoldTask foldTask;
    /**
     * Full line count measured by the fold task. It is used as the max lines when unfolding so the
     * whole text shows.
     */
    private final int lines;

    DocterDetailSummaryFoldClickListener(DocterDetailSummaryFoldTask foldTask, int lines) {
        this.foldTask = foldTask;
        this.lines = lines;
    }

    @Override
    public void onClick(View view) {
        Object tag = foldTask.fragment.summaryView.getTag();
        // A null tag counts as folded, so the first tap unfolds even if the tag was never set.
        if (tag == null || "folded".equals(tag)) {
            // Current text is folded. Unfold it.
            foldTask.fragment.summaryView.setMaxLines(lines);
            foldTask.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    foldTask.fragment.getResources().getDrawable(R.drawable.ic_fold));
            foldTask.fragment.summaryView.setTag("unfolded");
        } else {
            // Current text is unfolded. Fold it.
            foldTask.fragment.summaryView.setMaxLines(3);
            foldTask.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    foldTask.fragment.getResources().getDrawable(R.drawable.ic_unfold));
            foldTask.fragment.summaryView.setTag("folded");
        }
    }
}
