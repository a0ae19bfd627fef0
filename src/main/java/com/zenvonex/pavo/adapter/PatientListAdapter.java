/*
 * Shows patient records as rows with name, sex, ID number and phone, each after a label string.
 * Taps on the row and on its delete button reach a PatientItemListener through two small listener
 * classes. Whether the delete button shows depends on the patient's self flag and on the adapter's
 * mode.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.Patient;

import java.util.List;

public class PatientListAdapter extends BaseAdapter {

	public List<Patient.Results> patients;
	/**
	 * Defaults to 0. Mode 1 hides the delete button on every row, while any other value shows it
	 * for patients not marked as self.
	 */
	private int mode;
	PatientItemListener itemListener;

	public static interface PatientItemListener {
		public void onItemClick(int position, View view);

		public void onDeleteClick(int position, View view);
	}

	public PatientListAdapter(List<Patient.Results> patients,
			PatientItemListener itemListener) {
		this.patients = patients;
        this.itemListener=itemListener;
	}

	public List<Patient.Results> getPatients() {
		return patients;
	}

	/**
	 * Only swaps the reference; the list redraws only after notifyDataSetChanged is called.
	 */
	public void setPatients(List<Patient.Results> patients) {
		this.patients = patients;
	}

	@Override
	public int getCount() {
		return patients == null ? 0 : patients.size();
	}

	@Override
	public Object getItem(int position) {
		return patients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listitem_patient, parent, false);
		}

		// Views are looked up on every bind, since no holder is stored in the row tag.
		RelativeLayout itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.rl_item);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
		TextView sexView = (TextView) convertView.findViewById(R.id.tv_sex);
		TextView idcardView = (TextView) convertView
				.findViewById(R.id.tv_idcard);
		TextView phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
		TextView selfView = (TextView) convertView.findViewById(R.id.tv_self);
		ImageButton deleteButton = (ImageButton) convertView
				.findViewById(R.id.ib_delete);

		nameView.setText(patients.get(position).getName());
		// Each line is a label resource followed directly by the value, with no separator added
		// here.
		sexView.setText(parent.getResources().getString(
				R.string.patient_list_item_sex)
				+ patients.get(position).getSexText());
		idcardView.setText(parent.getResources().getString(
				R.string.patient_list_item_idcard)
				+ patients.get(position).getIdNumber());
		phoneView.setText(parent.getResources().getString(
				R.string.patient_list_item_phone)
				+ patients.get(position).getPhone());
		if("1".equals(patients.get(position).getIsSelf())) {
			selfView.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the self label's space in the layout, whereas GONE would remove it.
			selfView.setVisibility(View.INVISIBLE);
			if(mode== 1){
				deleteButton.setVisibility(View.GONE);
			}else {
				deleteButton.setVisibility(View.VISIBLE);
			}
		}

		// New listeners on each bind carry the current position into recycled rows.
		itemLayout.setOnClickListener(new PatientItemClickListener(this, position));
		deleteButton.setOnClickListener(new PatientDeleteClickListener(this, position));

		return convertView;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
