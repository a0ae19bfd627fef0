/*
 * Turns the patient-list response into screen state on the activity. The reload flag marks a
 * pull-to-refresh reply, which first ends the pull animation. A successful reply shows the add
 * button and then either swaps in the new rows or, when the results are null or empty, shows the
 * empty tip. A null or unsuccessful reply shows the error view, with a toast only on reload. A
 * network failure shows the error view and a toast on both paths.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class PatientListCallback implements HttpManager.ResponseCallback {

	final PatientListActivity activity;
	private final boolean reload;

	PatientListCallback(PatientListActivity activity, boolean reload) {
		this.activity = activity;
		this.reload = reload;
	}

	@Override
	public void onSuccess(String content) {
		Patient response = JsonUtils.fromJson(content, Patient.class);
		if (reload) {
			activity.pullListView.onPullDownRefreshComplete();
			if (response != null && response.isSuccess()) {
				activity.addButton.setVisibility(View.VISIBLE);
				if (response.getResults() != null && response.getResults().size() > 0) {
					activity.adapter.patients = response.getResults();
					activity.adapter.notifyDataSetChanged();
					activity.loadingLayout.setVisibility(View.GONE);
				} else {
					// A previous successful load may have hidden the layout, so it is made visible
					// again before the empty tip is shown.
					activity.loadingLayout.setVisibility(View.VISIBLE);
					activity.loadingLayout.showEmpty(activity.emptyTip);
				}
			} else {
				ToastUtils.showListLoadFailed(activity.getApplicationContext());
				// The list was emptied before the request, so the error view shows in its place.
				activity.loadingLayout.showError(activity.emptyTip);
			}
		} else {
			if (response != null && response.isSuccess()) {
				activity.addButton.setVisibility(View.VISIBLE);
				if (response.getResults() != null && response.getResults().size() > 0) {
					activity.adapter.patients = response.getResults();
					activity.adapter.notifyDataSetChanged();
					activity.loadingLayout.setVisibility(View.GONE);
				} else {
					activity.loadingLayout.showEmpty(activity.emptyTip);
				}
			} else {
				activity.loadingLayout.showError(activity.emptyTip);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		if (reload) {
			activity.pullListView.onPullDownRefreshComplete();
		}
		activity.loadingLayout.showError(activity.emptyTip);
		ToastUtils.showTextOrResource(activity.getApplicationContext(), errorMsg, R
				.string.msg_http_error_get_data_failed);
	}
}
