/*
 * Handles the consultation detail response for ConsultContentDetailActivity. On code 1 it copies
 * each field of the results object into the activity's patientInfo, asks the activity to show the
 * detail and hides the loading container. Any other code, malformed JSON or a transport failure
 * switches the loading layout to its error state and toasts a message.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConsultDetailCallback implements HttpManager.ResponseCallback {
	final ConsultContentDetailActivity activity;

	ConsultDetailCallback(final ConsultContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// optInt yields 0 when code is absent or not numeric, and that falls into the failure
			// branch.
			int code = jsonObject.optInt("code");
			if (1 == code) {// 请求成功
				// Each optString below yields an empty string for a missing key, so absent fields
				// become empty rather than throwing.
				JSONObject result = jsonObject.optJSONObject("results");
				activity.patientInfo.setDiseaseDays(result.optString("diseaseDays"));
				activity.patientInfo.setIsCheckUp(result.optString("isCheckUp"));
				activity.patientInfo.setDisease(result.optString("disease"));
				activity.patientInfo.setDiagDept(result.optString("diagDepartmentName"));
				activity.patientInfo.setDiagHosp(result.optString("diagHospName"));
				activity.patientInfo.setCheckUpDesc(result.optString("checkUpInfoDesc"));
				activity.patientInfo.setCheckUpImgUrl(result.optString("checkUpInfoImgUrls"));
				activity.patientInfo.setDiseaseDesc(result.optString("diseaseInfoDesc"));
				activity.patientInfo.setDiseaseImgUrl(result.optString("diseaseInfoImgUrls"));
				activity.patientInfo.setDrugDesc(result.optString("drugTreatmentInfoDesc"));
				activity.patientInfo.setDrugImgUrl(result.optString("drugTreatmentInfoImgUrls"));
				activity.patientInfo.setOtherCureDesc(result.optString("otherTreatmentInfoDesc"));
				activity.patientInfo.setOtherCureImgUrl(result.optString("otherTreatmentInfoImgUrls"));
				activity.patientInfo.setPatientName(result.optString("patientName"));
				activity.patientInfo.setPatientId(result.optString("patientId"));
				activity.showDetail();
				// The loading container is hidden only after showDetail has filled the views.
				activity.loadingContainer.setVisibility(View.GONE);
			} else {        // 请求失败
				// This branch toasts the server's own message, while the JSON error path below
				// uses a fixed string resource.
				activity.loadingLayout.showError(activity.errorState);
				ToastUtils.showText(activity.context, jsonObject.optString("message"));
			}

		} catch (JSONException e) {
			activity.loadingLayout.showError(activity.errorState);
			ToastUtils.showText(activity.context, activity.getResources().getString(R.string.msg_json_error));
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(final String error) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), error, R.string.msg_http_error_get_data_failed);
		activity.loadingLayout.showError(activity.errorState);
	}
}
