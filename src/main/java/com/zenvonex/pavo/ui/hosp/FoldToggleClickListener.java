/*
 * Toggles the hospital summary text between three lines and its full line count, using the view's
 * tag to track the state and swapping the fold or unfold icon drawn below the text.
 * SummaryFoldLayoutListener installs it with the line count it measured.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.R;

class FoldToggleClickListener implements View.OnClickListener {
    final SummaryFoldLayoutListener summaryListener;

    private final int lineCount;

    FoldToggleClickListener(SummaryFoldLayoutListener summaryListener, int lineCount) {
        this.summaryListener = summaryListener;
        this.lineCount = lineCount;
    }

    @Override
    public void onClick(View view) {
        Object tag = summaryListener.fragment.summaryView.getTag();
        // A tag of "unfolded" collapses the text; a null or "folded" tag expands it.
        if (tag != null && !"folded".equals(tag)) {
            summaryListener.fragment.summaryView.setMaxLines(3);
            summaryListener.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null, null,
                    summaryListener.fragment.getResources().getDrawable(
                    R.drawable.ic_unfold));
            summaryListener.fragment.summaryView.setTag("folded");
        } else {
            // lineCount was measured when the text was first laid out, so a 7-line summary expands
            // back to all 7 lines.
            summaryListener.fragment.summaryView.setMaxLines(lineCount);
            summaryListener.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null,
                    summaryListener.fragment.getResources().getDrawable(
                    R.drawable.ic_fold));
            summaryListener.fragment.summaryView.setTag("unfolded");
        }
    }
}
