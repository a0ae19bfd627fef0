/*
 * Handles the login request's reply for a LoginFragment. Both outcomes first dismiss the
 * fragment's loading dialog if it is showing. On success the body is parsed as JSON, and only a
 * code of 1 counts as a login. In that case the account from results is stored in GlobalVar and
 * preferences, the form is cleared, a login-UI refresh broadcast is sent, activities are finished
 * and push is set up. Any other code, or a failure, shows the server text with a fallback string.
 */
package com.zenvonex.pavo.ui.main;

import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.PushManager;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements HttpManager.ResponseCallback {
    final LoginFragment loginFragment;

    LoginResponseListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (loginFragment.loadingDialog != null && loginFragment.loadingDialog.isShowing()) {
                loginFragment.loadingDialog.dismiss();
            }
            JSONObject responseJson = new JSONObject(response);
            // optInt gives 0 when code is absent, so a reply without it falls into the default
            // branch and shows the error toast.
            int code = responseJson.optInt("code");
            String message = responseJson.optString("message");
            switch (code) {
            
            case 1:
                // getJSONObject throws when results is missing, which ends in the JSON error
                // toast; the dialog is already dismissed by then.
                JSONObject dataJson = responseJson.getJSONObject("results");
                Account account = UserManager.getInstance().parseAccount(dataJson);
                
                GlobalVar.getInstance().setAccount(account);
				// The account goes into GlobalVar before it is saved to preferences and before the
				// broadcast, so receivers of the broadcast can already see it.
				UserManager.getInstance().saveAccountToPrefs(loginFragment.getActivity().getApplicationContext(), account);
				// 清空登陆窗口的用户名和密码控件
				loginFragment.userNameInput.setText("");
				loginFragment.passwordInput.setText("");
				
				// MainActivityReceiver handles this action by checking the login state and
				// switching fragments.
				loginFragment.getActivity().sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
				
				ActivityUtils.finishActivities(loginFragment.getActivity());
                
                PushManager.getInstance().initPushForAccount(loginFragment.getActivity().getApplicationContext());
                break;

            default:
                ToastUtils.showTextOrResource(loginFragment.getActivity().getApplicationContext(), message, R.string.login_error);
                break;
            }
            
        } catch (JSONException e) {
        	ToastUtils.showResource(loginFragment.getActivity().getApplicationContext(), R.string.msg_json_error);
        	e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
    	if (loginFragment.loadingDialog != null && loginFragment.loadingDialog.isShowing()) {
            loginFragment.loadingDialog.dismiss();
        }
    	ToastUtils.showTextOrResource(loginFragment.getActivity().getApplicationContext(), response, R.string.login_error);
    }
}
