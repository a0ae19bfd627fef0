package com.zenvonex.pavo.ui.setting;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送开关回调类
 */
class PushSwitchCallback implements HttpManager.ResponseCallback {

	final MySettingActivity activity;

	// The state this request asks for, taken when the request is made.
	private final boolean targetEnabled;
	
	PushSwitchCallback(final MySettingActivity activity) {
		this.activity = activity;
		this.targetEnabled = !activity.pushEnabled;
	}
	
	@Override
	public void onSuccess(String result) {
		try {
			final JSONObject json = new JSONObject(result);
			// State changes only when code is 1; the server message is shown either way.
			if (1 == json.optInt("code")) {
				final Account account = GlobalVar.getInstance().getAccount();
				// targetEnabled holds the state this request asked for, so the switch goes to
				// it: disabled becomes "0", enabled becomes "1".
				if (!targetEnabled) {
					activity.pushSwitchView.setImageResource(R.drawable.switch_off);
					account.setCanBePushed("0");
					// The account and the stored CAN_BE_PUSHED value are kept in step with the
					// icon.
					PreferenceUtils.getPreferences(
							activity.getApplicationContext()).edit()
							.putString("CAN_BE_PUSHED", "0")
							.commit();
				} else {
					activity.pushSwitchView.setImageResource(R.drawable.switch_on);
					account.setCanBePushed("1");
					PreferenceUtils.getPreferences(
							activity.getApplicationContext()).edit()
							.putString("CAN_BE_PUSHED", "1")
							.commit();
				}
				// Set last, after the icon and storage already show the new value.
				activity.pushEnabled = targetEnabled;
			}
			ToastUtils.showText(activity.context, json.optString("message"));
		} catch (JSONException e) {
			ToastUtils.showText(activity.context, activity.getResources()
					.getString(R.string.msg_json_error));
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showTextOrResource(activity.context, error,
				R.string.msg_http_error_operate_failure);
	}
}
