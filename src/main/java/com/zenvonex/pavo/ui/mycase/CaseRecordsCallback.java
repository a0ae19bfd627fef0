/*
 * Fills MyCaseActivity's visit-record list from the server reply and ends the pull-to-refresh. On
 * code 1 the old records are cleared, and each visitRecordList entry becomes a CaseRecord tagged
 * with the activity's patientId. A non-empty result also switches the activity into list mode.
 */
package com.zenvonex.pavo.ui.mycase;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.pavo.entity.CaseRecord;
import com.zenvonex.pavo.http.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CaseRecordsCallback implements HttpManager.ResponseCallback {
	
	final MyCaseActivity activity;
	
	CaseRecordsCallback(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("code");
			switch (code) {
			case 1:
				json = json.getJSONObject("results");
				JSONArray recordArray = json.getJSONArray("visitRecordList");
				int count = recordArray.length();
				activity.caseRecords.clear();
				// For an empty result, the cleared list is redrawn and the method returns before
				// the completion calls at the end of onSuccess.
				if (count == 0) {
					activity.adapter.notifyDataSetChanged();
					activity.loadingLayout.setVisibility(View.GONE);
					return;
				}
				// isCaseListMode is static, so the mode is shared across every MyCaseActivity
				// instance.
				MyCaseActivity.isCaseListMode = true;
				activity.updateVisibility();
				for (int i = 0; i < count; i++) {
					CaseRecord entity = new CaseRecord();
					JSONObject jsonObject = recordArray.getJSONObject(i);
					// getString throws on any missing field, which leaves the loop with the
					// records added so far still in the list.
					entity.hospital = jsonObject.getString("hospital");
					entity.department = jsonObject.getString("department");
					entity.name = jsonObject.getString("patientName");
					entity.date = jsonObject.getString("visitDateStr");
					entity.id = jsonObject.getString("visitRecordId");
					entity.patientId = activity.patientCase.patientId;
					activity.caseRecords.add(entity);
				}
				activity.adapter.notifyDataSetChanged();
				activity.loadingLayout.setVisibility(View.GONE);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.recordsList.onPullDownRefreshComplete();
			activity.loadingLayout.setVisibility(View.GONE);
		}
		// Runs after both the normal path and the JSON-error handler.
		activity.recordsList.onPullDownRefreshComplete();
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String content) {
		activity.recordsList.onPullDownRefreshComplete();
		// An empty failure message shows the retry error view; a non-empty one only hides the
		// loader.
		if (TextUtils.isEmpty(content)) {
			activity.loadingLayout.showError(activity.errorTextRes);
		} else {
			activity.loadingLayout.setVisibility(View.GONE);
		}

	}
}
