/*
 * Shows first-level departments as a list in which the selected position is highlighted with a
 * visible arrow, black text and a white background. Every other row gets a hidden arrow, gray text
 * and a transparent background. The caller changes the highlight with setSelectedPosition and then
 * has to refresh the list, since that setter only stores the index.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.StandardDepartment;

import java.util.List;

public class StandardDeptFirstAdapter extends BaseAdapter {

	public List<StandardDepartment.Results> departments;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first department is highlighted until the caller picks another one.
	 */
	private int selectedPosition;
	private Context context;

	public StandardDeptFirstAdapter(Context context, List<StandardDepartment.Results> departmentList) {
		this.context = context;
		this.departments = departmentList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives an empty list rather than an exception; getItem and getView still
		// index departments directly.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaFirstViewHolder holder = null;
		if (convertView == null) {
			holder = new AreaFirstViewHolder();
			convertView = inflater.inflate(R.layout.listitem_area_first, null);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_area);
			holder.arrow = (ImageView)convertView.findViewById(R.id.iv_arrow);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (AreaFirstViewHolder) convertView.getTag();
		}
		
		StandardDepartment.Results depart = departments.get(position);
		holder.textView.setText(depart.getDepartmentName());
		
		// Both branches set arrow, text color and background, because a recycled row may still
		// carry the selected look of another position.
		if(position == selectedPosition){
			holder.arrow.setVisibility(View.VISIBLE);
			holder.textView.setTextColor(parent.getResources().getColor(R.color.text_black));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			holder.arrow.setVisibility(View.INVISIBLE);
			holder.textView.setTextColor(parent.getResources().getColor(R.color.text_gray));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
	
	class AreaFirstViewHolder {
		RelativeLayout container;
		ImageView arrow;
		TextView textView;
	}
}
