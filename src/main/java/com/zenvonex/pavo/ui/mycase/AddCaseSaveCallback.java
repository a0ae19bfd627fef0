/*
 * Handles the server reply to saving a new case from the add-case screen. On code 1 it stores the
 * entered name in the global account and in preferences under NAME. It then fills patientId from
 * the results into the activity's case, creating the case if it is absent, returns it as the
 * caseEntity extra with RESULT_OK, and closes the screen. Other codes and transport failures only
 * toast, falling back to a save-failed string.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.PatientCase;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddCaseSaveCallback implements HttpManager.ResponseCallback {

	final AddCaseActivity activity;

	private final String name;

	AddCaseSaveCallback(AddCaseActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int code = jsonObject.optInt("code");
			String message = jsonObject.optString("message");
			JSONObject results = jsonObject.optJSONObject("results");
			switch (code) {
			case 1:
				GlobalVar.getInstance().getAccount().setName(name);
				Context cotext = activity.getApplicationContext();
				SharedPreferences preferences = PreferenceUtils.getPreferences(cotext);
				// commit() writes synchronously, so the stored name is in place before the result
				// is set.
				preferences.edit().putString("NAME", name).commit();

				Intent intent = new Intent();
				if (activity.patientCase == null) {
					activity.patientCase = new PatientCase();
				}
				// A missing results object leaves any existing patientId as it was rather than
				// failing.
				if (results != null) {
					activity.patientCase.patientId = results.optString("patientId");
				}

				intent.putExtra("caseEntity", activity.patientCase);
				activity.setResult(Activity.RESULT_OK, intent);
				ToastUtils.showText(activity.getApplicationContext(), message);
				activity.finish();
				break;

			default:
				ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_save_data_failed);
				break;
			}
		} catch (JSONException e) {
			ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_json_error);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), content, R.string.msg_http_error_save_data_failed);
	}
}
