/*
 * Handles a tap on the department list: it stores the tapped position on the fragment, highlights
 * that row, sets the sub-department adapter's selection to -1, and loads the sub-departments for
 * that position.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;
import android.widget.AdapterView;

class DeptItemClickListener implements AdapterView.OnItemClickListener {

	final HospitalDeptFragment fragment;

	DeptItemClickListener(HospitalDeptFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedIndex = position;
		fragment.leftAdapter.setSelectedPosition(position);
		fragment.leftAdapter.notifyDataSetChanged();
		fragment.rightAdapter.setSelectedPosition(-1);
		fragment.updateSubDepartments(position);
	}
}
