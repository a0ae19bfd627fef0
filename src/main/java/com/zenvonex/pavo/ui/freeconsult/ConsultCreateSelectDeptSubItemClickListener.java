/*
 * Handles a click on a sub-department. It marks that item and opens ConsultCreateInfoActivity with
 * the department's id and name. The group is found through selectedLeftIndex, which the
 * first-level click listener sets.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.StandardDepartment;

import java.util.List;

/**
 * 二级科室点击监听器
 */
class ConsultCreateSelectDeptSubItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultCreateSelectDeptActivity activity;

    ConsultCreateSelectDeptSubItemClickListener(ConsultCreateSelectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.rightAdapter.setSelectedPosition(position);
        activity.rightAdapter.notifyDataSetChanged();

        // 跳转到填写信息的界面
        List<StandardDepartment.Results> results = activity.departmentData.getResults();
        if (results != null) {
            // selectedLeftIndex must be a valid index into results, and position a valid index
            // into that group's departments. The null checks only cover null entries.
            StandardDepartment.Results result = results.get(activity.selectedLeftIndex);
            if (result != null) {
                List<StandardDepartment.Departments> departments = result.getDepartments();
                if (departments != null) {
                    StandardDepartment.Departments subDepartment = departments.get(position);
                    if (subDepartment != null) {
                        Intent intent = new Intent(activity.getApplicationContext(), ConsultCreateInfoActivity.class);
                        // The next screen receives the sub-department's id and name under the keys
                        // "deptId" and "deptName".
                        intent.putExtra("deptId", subDepartment.getDepartmentId());
                        intent.putExtra("deptName", subDepartment.getDepartmentName());
                        activity.startActivity(intent);
                        // The picker is closed after starting the form, so going back from the
                        // form skips it.
                        activity.finish();
                    }
                }
            }
        }
    }
}
