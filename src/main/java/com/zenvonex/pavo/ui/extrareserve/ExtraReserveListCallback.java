/*
 * Parses one page of the reservation list and updates ExtraReserveListActivity: rows with status 1
 * to 6 are appended to activity.reserveList with their label from stateOptions, then the pull
 * views are completed and the adapter refreshed. Any other reply code, a JSON error or a transport
 * failure shows a toast, shows the error page on page 0, and otherwise steps pageNum back.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ExtraReserveListData;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExtraReserveListCallback implements HttpManager.ResponseCallback {

	final ExtraReserveListActivity activity;
	/**
	 * True for a pull-down load; it decides whether an empty first page makes the loading
	 * container visible.
	 */
	private final boolean refresh;

	ExtraReserveListCallback(ExtraReserveListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String result) {

		try {
			JSONObject jo = new JSONObject(result);
			switch (jo.optInt("code")) {
			case 1:
				// optString gives "" when results is absent and "null" for a JSON null, so both
				// skip parsing.
				String results = jo.optString("results");
				if (results != null && !results.equals("null")
						&& !results.isEmpty()) {
					JSONArray itemList = jo.optJSONArray("results");
					// Rows are only appended here, and this callback never clears reserveList.
					for (int i = 0; i < itemList.length(); i++) {
						JSONObject object = (JSONObject) itemList.opt(i);
						ExtraReserveListData sb = new ExtraReserveListData();
						sb.setExtraResourceID(object
								.optString("extraResourceId"));
						sb.setPatientName(object.optString("patientName"));
						sb.setDiagDate(object.optString("diagDate"));
						sb.setDepartmentName(object
								.optString("departmentName"));
						sb.setDoctorGrade(object.optString("doctorGradeName"));
						sb.setDoctorHeadImg(object.optString("doctorHeadImg"));
						sb.setDoctorName(object.optString("doctorName"));
						sb.setHospName(object.optString("hospName"));
						sb.setIsComment(object.optString("isComment"));
						sb.setIsGivenFlower(object.optString("isGivenFlower"));

						// A status outside 1..6 drops the row, so status 5 is kept with label
						// stateOptions.get(5) while 0 or 7 is skipped.
						if (object.optInt("status") <= 6
								&& object.optInt("status") >= 1) {
							sb.setStatus(activity.stateOptions.get(object
									.optInt("status")));
							activity.reserveList.add(sb);
						}
					}
				}

				// With at least one row the loading container hides; with none the empty view
				// shows, and the container is forced visible only for a pull-down on page 0.
				if (activity.reserveList.size() != 0
						&& !activity.reserveList.isEmpty()) {
					activity.loadingContainer.setVisibility(View.GONE);
				} else {
					if (activity.pageNum == 0 && refresh) {
						activity.loadingContainer.setVisibility(View.VISIBLE);
					}
					activity.loadingLayout.showEmpty(activity.loadType);
				}

				// Both pull views are completed whichever direction started the load, so neither
				// is left spinning.
				activity.listView.onPullDownRefreshComplete();
				activity.listView.onPullUpRefreshComplete();
				activity.adapter.notifyDataSetChanged();

				break;

			default:
				// optString gives "" when the reply has no message.
				ToastUtils.showText(activity.getApplicationContext(),
						jo.optString("message"));
				// The error page appears for a first-page load or a pull-down. Otherwise the toast is
				// the only feedback and the rows stay.
				if (activity.pageNum == 0) {
					activity.loadingContainer.setVisibility(View.VISIBLE);
					activity.loadingLayout.showError(activity.loadType);
				} else {
					// A failed pull-up steps back, so the next one asks for the same page.
					activity.pageNum -= 1;
				}

				activity.listView.onPullUpRefreshComplete();
				activity.listView.onPullDownRefreshComplete();

				break;
			}

		} catch (JSONException e) {

			// A body that is not valid JSON is handled like a failed load: error page on page 0, a
			// step back otherwise, plus a JSON-error toast.
			if (activity.pageNum == 0) {
				activity.loadingContainer.setVisibility(View.VISIBLE);
				activity.loadingLayout.showError(activity.loadType);
			} else {
				// A failed pull-up steps back, so the next one asks for the same page.
				activity.pageNum -= 1;
			}

			activity.listView.onPullUpRefreshComplete();
			activity.listView.onPullDownRefreshComplete();

			ToastUtils.showResource(activity.getApplicationContext(),
					R.string.msg_json_error);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		ToastUtils
				.showTextOrResource(activity.getApplicationContext(), result,
						R.string.msg_http_error_get_data_failed);

		if (activity.pageNum == 0) {
			activity.loadingContainer.setVisibility(View.VISIBLE);
			activity.loadingLayout.showError(activity.loadType);
		} else {
			// A failed pull-up steps back, so the next one asks for the same page.
			activity.pageNum -= 1;
		}

		activity.listView.onPullUpRefreshComplete();
		activity.listView.onPullDownRefreshComplete();
	}
};
