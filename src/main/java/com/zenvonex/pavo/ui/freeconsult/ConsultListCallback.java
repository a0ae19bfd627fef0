package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.google.gson.Gson;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ConsultListData;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a list page. Code 1 appends the results; any other code or a parse error toasts, and
 * on the first page shows the error view.
 */
class ConsultListCallback implements HttpManager.ResponseCallback {
	final ConsultListActivity activity;

	ConsultListCallback(final ConsultListActivity activity, final boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}
	private final boolean isRefresh;

	@Override
	public void onSuccess(final String data) {
		try {
			JSONObject  des = new JSONObject(data);
			switch (des.optInt("code")) {
			case 1:
				String results = des.optString("results");
				List<ConsultListData> plist = new ArrayList<ConsultListData>();
				// Empty or "[]" results leave plist empty and skip Gson.
				if (StringUtils.isEmpty(results.toString()) || results.toString().equals("[]")) {// 未捕获到正确的数据
				} else {
					plist = new Gson().fromJson(results, new ConsultListTypeToken(this).getType());
				}
				if (plist.size() != 0) {
					activity.consultList.addAll(plist);
					// The loading view is hidden when the page brought items, and the empty view too.
					activity.loadingContainer.setVisibility(View.GONE);
					activity.noConsultLayout.setVisibility(View.GONE);
				}
				// The empty view shows only when the whole list is empty, not when a later page
				// brings nothing.
				if (0 == activity.consultList.size() || activity.consultList.isEmpty()) {
					activity.loadingContainer.setVisibility(View.GONE);
					activity.noConsultLayout.setVisibility(View.VISIBLE);
				}
				// Both the refresh and load-more indicators are ended, whichever gesture started
				// the load.
				activity.pullListView.onPullDownRefreshComplete();
				activity.pullListView.onPullUpRefreshComplete();
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				ToastUtils.showText(activity.getApplicationContext(), des.optString("message"));
				// The full failure view is used for a first-page load or a refresh. Otherwise a
				// toast is shown.
				if (activity.pageIndex == 0) {
					activity.loadingContainer.setVisibility(View.VISIBLE);
					activity.loadingLayout.showError(activity.errorState);
				} else {
					// A failed pull-up steps back, so the next one asks for the same page.
					activity.pageIndex--;
				}
				activity.pullListView.onPullUpRefreshComplete();
				activity.pullListView.onPullDownRefreshComplete();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_json_error);
			if (activity.pageIndex == 0) {
				activity.loadingContainer.setVisibility(View.VISIBLE);
				activity.loadingLayout.showError(activity.errorState);
			} else {
				// A failed pull-up steps back, so the next one asks for the same page.
				activity.pageIndex--;
			}
			activity.pullListView.onPullUpRefreshComplete();
			activity.pullListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onFailure(final String error) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), error, R.string.msg_http_error_get_data_failed);
		if (activity.pageIndex == 0) {
			activity.loadingContainer.setVisibility(View.VISIBLE);
			activity.loadingLayout.showError(activity.errorState);
		} else {
			// A failed pull-up steps back, so the next one asks for the same page.
			activity.pageIndex--;
		}
		activity.pullListView.onPullUpRefreshComplete();
		activity.pullListView.onPullDownRefreshComplete();
	}

}
