/*
 * Interprets the reply to the case-existence check and moves MyCaseActivity into the matching
 * state. The isExsit value from results is stored on the activity. It selects one of three
 * outcomes: hiding the loader, showing parsed case info, or also querying visit records for the
 * filter's date range. Any other value shows the retry error.
 */
package com.zenvonex.pavo.ui.mycase;

import java.text.ParseException;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaseExistCallback implements HttpManager.ResponseCallback {
	
	final MyCaseActivity activity;
	
	CaseExistCallback(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		// If parsing throws, jsonObject stays null and the outer else shows the error view.
		int code = -1;
		String message = null;
		JSONObject jsonObject = null, results = null;
		try {
			jsonObject = new JSONObject(content);
			if (jsonObject != null) {
				code = jsonObject.optInt("code");
				results = jsonObject.optJSONObject("results");
				message = jsonObject.optString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject != null) {
			if (code == 1 && results != null) {
				activity.caseExistFlag = results.optInt("isExsit");
				switch (activity.caseExistFlag) {
				case 0:
					activity.loadingLayout.setVisibility(View.GONE);
					break;

				case 1:
					activity.parseCaseInfo(results);
					activity.updateVisibility();
					activity.loadingLayout.setVisibility(View.GONE);
					break;

				// This case does not hide the loader here; it leaves it visible while the visit
				// records are queried for the filter's begin and end times.
				case 2:
					activity.hasCaseInfo = true;
					activity.parseCaseInfo(results);
					activity.updateVisibility();
					try {
						activity.queryVisitRecords(activity.recordsFilter.getBeginTime(), activity.recordsFilter.getEndTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;

				default:
					LogUtils.warn("MyCaseActivity.checkCaseExsit().onSuccess. isExsit=" + activity.caseExistFlag);
					activity.loadingLayout.showError(activity.errorTextRes);
					break;
				}
			} else {
				// An empty message skips the toast, but the error view is shown either way.
				if (!StringUtils.isEmpty(message)) {
					ToastUtils.showText(activity.getApplicationContext(), message);
				}
				activity.loadingLayout.showError(activity.errorTextRes);
			}
		} else {
			activity.loadingLayout.showError(activity.errorTextRes);
		}
	}

	@Override
	public void onFailure(String content) {
		activity.loadingLayout.showError(activity.errorTextRes);
		if (!StringUtils.isEmpty(content)) {
			ToastUtils.showText(activity.getApplicationContext(), content);
		}
	}
}
