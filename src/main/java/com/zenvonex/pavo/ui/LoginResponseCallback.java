/*
 * Handles the login request's response for LoginActivity. A JSON body with code 1 has its results
 * object parsed into an Account, which is set as the global account and saved to preferences. The
 * activity then sets RESULT_OK, broadcasts a login-UI refresh, calls
 * ActivityUtils.finishActivities, starts push for the account and finishes itself. Any other code,
 * or a failed request, shows a toast with the server message or the login_error string, and
 * malformed JSON shows the JSON-error toast.
 */
package com.zenvonex.pavo.ui;

import android.app.Activity;
import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.PushManager;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匿名内部类，用户登录响应回调
 */
class LoginResponseCallback implements HttpManager.ResponseCallback{
	final LoginActivity activity;
	
	LoginResponseCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String data) {
		try{
			JSONObject json = new JSONObject(data);
			int code = json.optInt("code");
			String message = json.optString("message");
			
			if(code == 1){
				//保存账户信息
				JSONObject jAccount = json.optJSONObject("results");
				Account account = UserManager.getInstance().parseAccount(jAccount);
				GlobalVar.getInstance().setAccount(account);
				UserManager.getInstance().saveAccountToPrefs(activity.getApplicationContext(), account);
				
				//返回登录结果
				boolean isInit = activity.getIntent().getBooleanExtra("isInit", true);
				// Both branches return RESULT_OK. isInit, which defaults to true when the extra is
				// absent, only decides whether an empty Intent is sent back as result data.
				if(isInit){
					activity.setResult(Activity.RESULT_OK, new Intent());
				}else{
					activity.setResult(Activity.RESULT_OK);
				}
				
				activity.sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
				ActivityUtils.finishActivities(activity);
				
				PushManager.getInstance().initPushForAccount(activity.getApplicationContext());
				
				activity.finish();
			}else{
				ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.login_error);
			}
		}catch(JSONException e){
			ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_json_error);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(String message) {
		LogUtils.logDebug(message);
		ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.login_error);
	}
}
