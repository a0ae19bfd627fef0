/*
 * Handles a click in the first-level department list by recording the position, marking it as
 * selected and showing its sub-departments on the right.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;
import android.widget.AdapterView;

/**
 * 一级科室点击监听器
 */
class ConsultCreateSelectDeptItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultCreateSelectDeptActivity activity;

    ConsultCreateSelectDeptItemClickListener(ConsultCreateSelectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sub-department click listener later reads selectedLeftIndex to find which group it
        // belongs to.
        activity.selectedLeftIndex = position;
        activity.leftAdapter.setSelectedPosition(position);
        activity.leftAdapter.notifyDataSetChanged();
        // 隐藏右侧列表选中
        activity.rightAdapter.setSelectedPosition(-1);
        activity.showRightDepartments(position);
    }
}
