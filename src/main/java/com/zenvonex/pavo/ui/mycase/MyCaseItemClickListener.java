/*
 * Opens the detail screen for a tapped visit record, logging an analytics event first. Position 0
 * is skipped, and later positions map to caseRecords[position - 1], so tapping row 3 opens the
 * record at index 2. The detail screen is started with request code 4.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class MyCaseItemClickListener implements AdapterView.OnItemClickListener {

	final MyCaseActivity activity;

	MyCaseItemClickListener(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Thecase_viewcasedetails");
			Intent intent = new Intent(activity, CaseRecordDetail.class);
			intent.putExtra("patientId", activity.patientCase.patientId);
			intent.putExtra("entity", (Parcelable) activity.caseRecords.get(position - 1));
			activity.startActivityForResult(intent, 4);
		}
	}

}
