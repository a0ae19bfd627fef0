/*
 * Handles the reply to the register request sent from the second step. On code 1 the results
 * object becomes the current account, both in the global holder and in preferences, the token
 * saved by the phone step is removed, and the flow moves to the last step. Any other code, a body
 * that cannot be parsed or a transport failure shows a toast and keeps the user on the form.
 */
package com.zenvonex.pavo.ui.regist;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistSecondRegisterCallback implements HttpManager.ResponseCallback {
    final RegistStepSecond fragment;

    RegistSecondRegisterCallback(RegistStepSecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            int code = result.optInt("code");
            String message = result.optString("message");
            if (code == 1) {
                JSONObject results = result.optJSONObject("results");
                Account account = UserManager.getInstance().parseAccount(results);
                GlobalVar.getInstance().setAccount(account);
                // The token is removed only after a successful register, so a failed attempt can
                // be retried with the same stored token.
                PreferenceUtils.getPreferences(fragment.getActivity()).edit()
                            .remove("TOKEN")
                            .commit();
                UserManager.getInstance().saveAccountToPrefs(fragment.getActivity(), account);
                fragment.showStep(RegistStepCount.LAST, fragment);
            } else {
                ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(),
                            message, R.string.msg_operate_failure);
            }
        } catch (JSONException e) {
            ToastUtils.showResource(fragment.getActivity().getApplicationContext(), R.string.msg_json_error);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        ToastUtils.showTextOrResource(fragment.getActivity(), content, R.string.msg_operate_failure);
    }
}
