/*
 * Handles a tap in the left department-group list. It moves the left highlight to the tapped row
 * and clears the right selection with -1, so no department stays marked from the previous group.
 * It then has the activity refill the right list for the new group.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;
import android.widget.AdapterView;

class DeptItemClickListener implements AdapterView.OnItemClickListener {
    final GuideDeptActivity activity;

    DeptItemClickListener(GuideDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        activity.leftAdapter.setSelectedPosition(position);
        activity.leftAdapter.notifyDataSetChanged();
        activity.rightAdapter.setSelectedPosition(-1);
        activity.updateRightList(position);
    }
}
