/*
 * Shows second-level departments, coloring the text of the selected position blue and every other
 * row black. The selection is only a stored index set through setSelectedPosition, so the caller
 * refreshes the list after changing it. Rows are recycled through a view holder kept as the view
 * tag.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.StandardDepartment;

import java.util.List;

public class StandardDeptSecondAdapter extends BaseAdapter {

	public List<StandardDepartment.Departments> departments;
	private LayoutInflater inflater;
	/**
	 * Defaults to 0, so the first department shows in blue until another position is chosen.
	 */
	private int selectedPosition;
	private Context context;

	public StandardDeptSecondAdapter(Context context,
			List<StandardDepartment.Departments> departmentList) {
		this.context = context;
		this.departments = departmentList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return departments == null ? 0 : departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class AreaSecondViewHolder {
		public TextView textView = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaSecondViewHolder holder = null;

		if (convertView == null) {
			holder = new AreaSecondViewHolder();
			convertView =  inflater.inflate(R.layout.listitem_area_second, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (AreaSecondViewHolder) convertView.getTag();
		}
		
		StandardDepartment.Departments department = departments.get(position);
		holder.textView.setText(department.getDepartmentName());
        // Both colors are set explicitly because a recycled row may come from the previously
        // selected position and still show blue text.
        if (position == selectedPosition) {
            holder.textView.setTextColor(parent.getContext().getResources().getColor(R.color.text_blue));
        } else {
            holder.textView.setTextColor(parent.getContext().getResources().getColor(R.color.text_black));
        }

		return convertView;
	}
}
