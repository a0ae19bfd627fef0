/*
 * Lists graded hospital entries, one text row each showing the entry's graded name. Rows are
 * reused through a view holder with a single field.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.FilterGradedHospital;

import java.util.List;

public class GradedHospitalAdapter extends BaseAdapter {
	class GradedHospitalViewHolder {
		public TextView nameView = null;
	}

	Context context;
	LayoutInflater inflater;

	/**
	 * getCount, getItem and getView all call this list directly, so it has to be non-null.
	 */
	List<FilterGradedHospital.Results> results;
	public GradedHospitalAdapter(Context context,List<FilterGradedHospital.Results> results) {
		this.context = context;
		this.results = results;
		// Fetched once from the constructor's context and reused for every new row.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return this.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		GradedHospitalViewHolder holder;

		if (null == convertView) {
			holder = new GradedHospitalViewHolder();
			// Inflating with a null parent does not apply the root's XML layout params; the list
			// gives the row its default params.
			convertView = inflater.inflate(R.layout.listitem_hospital_graded, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_context);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the cached TextView instead of looking it up again.
			holder = (GradedHospitalViewHolder) convertView.getTag();
		}

		FilterGradedHospital.Results result = this.results.get(position);

		holder.nameView.setText(result.getGradedName());
		return convertView;
	}
}
