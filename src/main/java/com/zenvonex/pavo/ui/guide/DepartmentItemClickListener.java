/*
 * Handles a tap on a row of the right-hand list in GuideDeptActivity. It logs an analytics event,
 * highlights the tapped row, then finds the matching department inside the group selected in the
 * left list and opens GuideHospitalListActivity with it. The lookup reads state owned by the
 * activity (standardDepartment, leftAdapter, departmentsModel), so departments must have loaded
 * and a left row must be selected before this runs.
 */
package com.zenvonex.pavo.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.StandardDepartment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final GuideDeptActivity activity;

    DepartmentItemClickListener(GuideDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Departmentleadsexaminesyoung_chooseDepartment");
        // The highlight is applied before the data lookup, so the row stays marked even when a
        // null step below returns early.
        activity.rightAdapter.setSelectedPosition(position);
        activity.rightAdapter.notifyDataSetChanged();
        
        List<StandardDepartment.Results> results = activity.standardDepartment.getResults();
        if (results == null) {
            return;
        }
        // The right list shows the departments of the group chosen on the left, so the group index
        // comes from leftAdapter and position indexes within that group; for example, left row 2
        // and right row 0 pick the first department of the third group.
        StandardDepartment.Results results2 = results.get(activity.leftAdapter.getSelectedPosition());
        if (results2 == null) {
            return;
        }
        List<StandardDepartment.Departments> departments = results2.getDepartments();
        if (departments == null) {
            return;
        }
        StandardDepartment.Departments departments2= departments.get(position);
        if (departments2 == null) {
            return;
        }
        // Fills the activity's shared model, which is handed to the next screen under the key
        // "dModel".
        activity.departmentsModel.setSecndDepartmentName(departments2.getDepartmentName());
        activity.departmentsModel.setSecndDepartmentNum(departments2.getDepartmentId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("dModel", activity.departmentsModel);
        activity.openActivity(GuideHospitalListActivity.class, bundle);
    }
}
