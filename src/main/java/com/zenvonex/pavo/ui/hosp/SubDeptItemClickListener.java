/*
 * Handles a tap on HospitalDeptFragment's sub-department list. It highlights the row, logs an
 * analytics event, and opens DeptDetailActivity for the sub-department at that position under the
 * department chosen by selectedIndex. The department and hospital ids and names go into the intent
 * as extras, and the department pair is also stored through AreaManager.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.response.DeptList;
import com.zenvonex.pavo.ui.dept.DeptDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class SubDeptItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalDeptFragment fragment;

    SubDeptItemClickListener(HospitalDeptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The selection is marked before any lookup, so the row is highlighted even if a null
        // below stops navigation.
        fragment.rightAdapter.setSelectedPosition(position);
        fragment.rightAdapter.notifyDataSetChanged();
        MobclickAgent.onEvent(fragment.getActivity(), "DYT_Hospitalinformation_DepartmentDepartment_selectionlist");
        // deptList comes from DeptDataCallback; the chain of null checks stops quietly at the
        // first null results list, department or sub-department.
        List<DeptList.Results> results = fragment.deptList.getResults();
        if (results != null) {
            // selectedIndex picks the parent department and position indexes its sub-departments:
            // selectedIndex 2 with position 0 opens the first sub-department of the third
            // department.
            DeptList.Results result = results.get(fragment.selectedIndex);
            if (result != null) {
                List<DeptList.SubDepartment> subDepartments = result.getSubDepartments();
                if (subDepartments != null) {
                    DeptList.SubDepartment department = subDepartments.get(position);
                    if (department != null) {
                        // Stores the sub-department's id and name through AreaManager.setCityNames
                        // before the detail screen starts.
                        AreaManager.getInstance().setCityNames(
                                department.getDepartmentId(),
                                department.getDepartmentName());
                        Intent intent = new Intent(fragment.getActivity()
                                .getApplicationContext(),
                                DeptDetailActivity.class);
                        intent.putExtra("deptId", department.getDepartmentId());
                        intent.putExtra("deptName",
                                department.getDepartmentName());
                        // hospitalId and hospitalName come from the fragment, not from the
                        // department reply.
                        intent.putExtra("hospitalId", fragment.hospitalId);
                        intent.putExtra("hospitalName", fragment.hospitalName);
                        fragment.getActivity().startActivity(intent);
                    }
                }
            }
        }
    }

}
