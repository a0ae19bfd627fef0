/*
 * Expands a folded doctor summary on tap: it shows every measured line, and it removes both the
 * unfold icon and this listener.
 */
package com.zenvonex.pavo.adapter;

import android.view.View;

class DescriptionExpandClickListener implements android.view.View.OnClickListener {
  private final DoctorRecommendAdapter.DoctorRecommendViewHolder holder;
  private final int linesCount;
  private final int position;
  final DescriptionLayoutRunnable parent;

  DescriptionExpandClickListener(DescriptionLayoutRunnable aj, DoctorRecommendAdapter.DoctorRecommendViewHolder holder, int linesCount, int position) {
    this.parent = aj;
    this.holder = holder;
    this.linesCount = linesCount;
    this.position = position;
  }

  public void onClick(View view) {
    holder.summaryView.setMaxLines(linesCount);
    holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    holder.summaryView.setOnClickListener(null);

    // Once the position is recorded, getView binds this row expanded and without the icon on every
    // later rebind.
    this.parent.adapter.expandedPositions.add(position);
  }
}
