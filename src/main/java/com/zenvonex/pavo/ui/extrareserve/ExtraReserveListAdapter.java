/*
 * Binds reservation records to list rows, colouring the status and choosing which date, evaluate
 * and flower controls appear from the status's index in statusList. For finished reservations the
 * evaluate button opens either the evaluation screen or its detail screen. The flower icon sends a
 * giveFlower request, and its callback calls markFlowerGiven to swap the icon for text. Both lists
 * are held by reference, so changes to them show after notifyDataSetChanged.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ExtraReserveListData;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtraReserveListAdapter extends BaseAdapter {

	/**
	 * A null list gives a count of 0, but getItem and getView expect it to be set.
	 */
	public List<ExtraReserveListData> reserveList = null;
	/**
	 * Status labels, where a row's index in this list decides its styling; for example, index 5
	 * shows the evaluate and flower controls.
	 */
	private List<String> statusList = null;
	/**
	 * Package-private so the click listeners and FlowerGiveCallback can use it for contexts and
	 * startActivity.
	 */
	Activity activity;

	public ExtraReserveListAdapter(Activity activity,
			List<ExtraReserveListData> list, List<String> statusList) {
		this.activity = activity;
		this.reserveList = list;
		this.statusList = statusList;
	}

	@Override
	public int getCount() {
		return reserveList != null ? reserveList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reserveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when rows are inserted above.
		return position;
	}

	/**
	 * Called after a successful flower request; notifyDataSetChanged re-runs getView, so the row
	 * shows the flower text instead of the clickable icon.
	 */
	public void markFlowerGiven(int position) {
		reserveList.get(position).setIsGivenFlower("1");
		notifyDataSetChanged();
	}

	/**
	 * Posts the record id with record type "1", and FlowerGiveCallback marks the row at position
	 * only when the reply code is 1.
	 */
	final void giveFlower(final String recordId, final int position) {

		Map<String, String> params = new HashMap<>();
		params.put("recordId", recordId);
		params.put("recordType", "1");

		HttpManager.doStringRequest(true, 0,
				"http://api.service.example/api/v1/flower/flower/giveFlower", params, null,
				new FlowerGiveCallback(this, position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A fresh row looks up its children once and keeps them in a ViewHolder set as its tag,
		// and a recycled row reads them back from the tag.
		if (convertView == null) {
			convertView = (LinearLayout) LayoutInflater.from(
					activity.getApplicationContext()).inflate(
					R.layout.listitem_extra_reserve_content, null);
			holder = new ViewHolder();

			holder.personText = (TextView) convertView
					.findViewById(R.id.reserveperson_content);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.reservedate_content);
			holder.dateTitle = (TextView) convertView
					.findViewById(R.id.reservedate_title);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.reservestate);

			holder.doctorNameText = (TextView) convertView
					.findViewById(R.id.doctor_name_content);
			holder.positionText = (TextView) convertView
					.findViewById(R.id.doctor_position);
			holder.hospitalText = (TextView) convertView
					.findViewById(R.id.hosp_name_content);
			holder.departmentText = (TextView) convertView
					.findViewById(R.id.department_name_content);

			holder.evaluateButton = (TextView) convertView
					.findViewById(R.id.bt_evaluate);
			holder.evaluateLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_evaluate);

			holder.flowerText = (TextView) convertView
					.findViewById(R.id.tv_flower);
			holder.flowerImage = (ImageView) convertView
					.findViewById(R.id.iv_flower);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.personText.setText(reserveList.get(position).getPatientName());
		holder.stateText.setText(reserveList.get(position).getStatus());
		holder.departmentText.setText(reserveList.get(position)
				.getDepartmentName());
		holder.positionText
				.setText(reserveList.get(position).getDoctorGrade());
		holder.doctorNameText
				.setText(reserveList.get(position).getDoctorName());
		holder.hospitalText.setText(reserveList.get(position).getHospName());

		// The status is trimmed before lookup; a status not in statusList gives -1, which matches
		// no case and keeps the defaults set below.
		int statusValue = statusList.indexOf(reserveList.get(position)
				.getStatus().trim());
		String extraResourceID = null;

		// Every row is reset to the same start, because a recycled view still carries the
		// visibility of the row it last showed.
		holder.evaluateLayout.setVisibility(View.GONE);
		holder.flowerImage.setVisibility(View.GONE);
		holder.flowerText.setVisibility(View.GONE);
		holder.dateText.setVisibility(View.VISIBLE);
		holder.dateTitle.setVisibility(View.VISIBLE);

		switch (statusValue) {
		// Index 1 shows the placeholder string instead of the diag date.
		case 1:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_no_handle));
			holder.dateText
					.setText(activity
							.getResources()
							.getString(R.string.extra_resource_seen_date_undo));
			break;
		case 2:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_wait_doct));
			holder.dateText.setText(reserveList.get(position).getDiagDate());
			break;
		// Indexes 3, 4 and 6 hide the date and its title and differ only in status colour.
		case 3:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_refuse));
			holder.dateText.setVisibility(View.GONE);
			holder.dateTitle.setVisibility(View.GONE);
			break;
		case 4:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_canale));
			holder.dateText.setVisibility(View.GONE);
			holder.dateTitle.setVisibility(View.GONE);
			break;
		case 5:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_finish));
			holder.dateText.setText(reserveList.get(position).getDiagDate());
			holder.evaluateLayout.setVisibility(View.VISIBLE);

			// The id is set only in this case, where the evaluate and flower listeners are
			// created.
			extraResourceID = reserveList.get(position).getExtraResourceID();
			// An isComment of "1", in any letter case, opens the detail screen, and any other
			// value opens the evaluation screen.
			if ("1".equalsIgnoreCase(reserveList.get(position).getIsComment())) {
				holder.evaluateButton.setText(activity.getResources()
						.getString(R.string.extra_resource_evaluated));
				holder.evaluateButton
						.setOnClickListener(new EvaluatedDetailClickListener(
								this, extraResourceID));
			} else {
				holder.evaluateButton.setText(activity.getResources()
						.getString(R.string.extra_resource_unevaluated));
				holder.evaluateButton.setOnClickListener(new EvaluateClickListener(this, extraResourceID));
			}

			// An isGivenFlower of "1" shows the given text; otherwise the icon shows with a new
			// listener for this row's id and position, replacing one left from an earlier row.
			String isGivenFlower = reserveList.get(position).getIsGivenFlower();
			if (isGivenFlower.equalsIgnoreCase("1")) {
				holder.flowerText.setVisibility(View.VISIBLE);
			} else {
				holder.flowerImage.setVisibility(View.VISIBLE);
				holder.flowerImage.setOnClickListener(new FlowerClickListener(this, extraResourceID, position));
			}
			break;
		case 6:
			holder.stateText.setTextColor(activity.getResources().getColor(
					R.color.color_timeout));
			holder.dateText.setVisibility(View.GONE);
			holder.dateTitle.setVisibility(View.GONE);
			break;
		}

		// If the diag date is empty, then use default as undo
		if (StringUtils
				.isEmpty(reserveList.get(position).getDiagDate())) {
			holder.dateText
					.setText(activity
							.getResources()
							.getString(R.string.extra_resource_seen_date_undo));
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView personText;
		private TextView dateText;
		private TextView stateText;
		private TextView doctorNameText;
		private TextView positionText;
		private TextView hospitalText;
		private TextView departmentText;
		private TextView evaluateButton;
		private TextView dateTitle;
		private TextView flowerText;
		private ImageView flowerImage;
		private RelativeLayout evaluateLayout;
	}

}
