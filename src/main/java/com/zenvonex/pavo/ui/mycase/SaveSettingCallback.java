/*
 * Handles the reply to saving the my-case settings. The progress dialog is closed and cleared
 * first, on both success and failure. On code 1, the birthday, address, mail, allergy and
 * doctorView values captured at construction are returned as extras with RESULT_OK, and the screen
 * closes. Other codes, bad JSON and transport failures only toast.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.Activity;
import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingCallback implements HttpManager.ResponseCallback {
	
	final MyCaseSetting activity;
	
	/**
	 * These are values handed in at construction and echoed back as result extras on success.
	 */
	private final String birthday;
	private final String address;
	private final String mail;
	private final String allergy;
	private final boolean doctorView;
	
	SaveSettingCallback(MyCaseSetting activity, String birthday, String address, String mail, String allergy, boolean doctorView) {
		this.activity = activity;
		this.birthday = birthday;
		this.address = address;
		this.mail = mail;
		this.allergy = allergy;
		this.doctorView = doctorView;
	}

	@Override
	public void onSuccess(String content) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			// Clearing the field means that later null checks skip any further dismissal.
			activity.progressDialog = null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);
			int code = jsonObject.optInt("code");
			String message = jsonObject.optString("message");
			switch (code) {
			case 1:
				ToastUtils.showText(activity.getApplicationContext(), message);

				Intent intent = new Intent();
				intent.putExtra("birthday", birthday);
				intent.putExtra("address", address);
				intent.putExtra("mail", mail);
				intent.putExtra("allergy", allergy);
				// doctorView is sent as an int: true becomes 1 and false becomes 0.
				intent.putExtra("doctorView", doctorView ? 1 : 0);
				activity.setResult(Activity.RESULT_OK, intent);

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
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		ToastUtils.showTextOrResource(activity.getApplicationContext(), content, R.string.msg_http_error_save_data_failed);
	}
}
