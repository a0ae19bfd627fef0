/*
 * Lists doctor stop-consultation notices, each row showing the department, doctor name and stop
 * date from one StopCureList entry. Rows are recycled through StopCureViewHolder. A null entry
 * blanks all three fields, so a reused row shows nothing stale.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.StopCureList;

import java.util.List;

public class StopCureAdapter extends BaseAdapter {

	/**
	 * Public, so callers can swap it; getCount reports zero rows for null.
	 */
	public List<StopCureList.Results> results;

	public StopCureAdapter(List<StopCureList.Results> results) {
		super();

		this.results = results;
	}

	@Override
	public int getCount() {
		return results != null ? results.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		/**
		 * 如果没有医生停诊信息，不显示
		 */
		if(results.size() > 0) {
			StopCureViewHolder holder;

			if (convertView == null) {
				holder = new StopCureViewHolder();
				// Inflated against the parent without attaching, so the row's XML layout params
				// apply; the holder caches the three text views.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stop_cure, parent, false);
				holder.deptView = (TextView) convertView.findViewById(R.id.tv_dept);
				holder.doctorView = (TextView) convertView.findViewById(R.id.tv_docter);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

				convertView.setTag(holder);
			} else {
				holder = (StopCureViewHolder) convertView.getTag();
			}

			final StopCureList.Results result = results.get(position);

			/**
			 * 如果没有停诊信息，不显示
			 */
			if (result != null) {
				holder.deptView.setText(result.getDepartmentName());
				holder.doctorView.setText(result.getDoctorName());
				holder.timeView.setText(result.getStopDate());
			}
			else
			{
				holder.deptView.setText("");
				holder.doctorView.setText("");
				holder.timeView.setText("");
			}
		}

		return convertView;
	}

	/**
	 * Holds the three text views that are looked up once for each inflated row.
	 */
	class StopCureViewHolder {
		TextView deptView;
		TextView doctorView;
		TextView timeView;
	}
}
