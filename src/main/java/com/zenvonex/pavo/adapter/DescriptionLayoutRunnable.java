/*
 * Checks, once the summary TextView has been laid out, whether a doctor's description needs
 * folding. When the text runs past three lines, it puts the unfold icon below the text and sets an
 * expand listener that carries the line count. Otherwise it clears both. This clearing matters
 * because row views are recycled and may still hold a previous row's icon and listener.
 */
package com.zenvonex.pavo.adapter;

import android.view.ViewGroup;

import com.zenvonex.pavo.R;

class DescriptionLayoutRunnable implements Runnable {
  private final DoctorRecommendAdapter.DoctorRecommendViewHolder holder;
  private final ViewGroup group;
  private final int position;
  final DoctorRecommendAdapter adapter;

  DescriptionLayoutRunnable(DoctorRecommendAdapter ah, DoctorRecommendAdapter.DoctorRecommendViewHolder holder, ViewGroup parent, int position) {
    this.adapter = ah;
    this.holder = holder;
    this.group = parent;
    this.position = position;
  }

  //布局完成后判断医生详细描述是否需要折叠
  public void run() {
    // The task is posted rather than run inline, so getLayout describes the text that getView has
    // just set.
    int linesCount = holder.summaryView.getLayout().getLineCount();

    if (linesCount > 3) {
      holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, group.getContext().getResources().getDrawable(R.drawable.ic_unfold));
      holder.summaryView.setOnClickListener(new DescriptionExpandClickListener(this,holder,linesCount,position));
    } else {
      //取消设置图标和监听器
      holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      holder.summaryView.setOnClickListener(null);
    }
  }
}
