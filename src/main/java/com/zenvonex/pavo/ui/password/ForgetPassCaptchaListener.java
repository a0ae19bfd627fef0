/*
 * Handles the reply to the request that sends a verification code. Code 1 shows the server message
 * and leaves the countdown running. An empty body, a parse error or any other code shows the
 * message with a fallback failure text and re-enables the code button through restoreCodeButton,
 * as does a network failure.
 */
package com.zenvonex.pavo.ui.password;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONObject;

class ForgetPassCaptchaListener implements HttpManager.ResponseCallback {
    final ForgetPassStepFirst forgetPassStepFirst;

    ForgetPassCaptchaListener(ForgetPassStepFirst forgetpassstepfirst) {
        forgetPassStepFirst = forgetpassstepfirst;
    }

    @Override
    public void onSuccess(String result) {
        String errorMsg = null;
        // An empty body skips parsing, so errorMsg stays null for the toast below.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject resultJson = new JSONObject(result);
                int code = resultJson.optInt("code");
                errorMsg = resultJson.optString("message");
                if (code == 1) {
                    ToastUtils.showText(forgetPassStepFirst.getActivity().getApplicationContext(), errorMsg);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ToastUtils.showTextOrResource(forgetPassStepFirst.getActivity(), errorMsg, R.string.get_verfify_code_failed);
        forgetPassStepFirst.restoreCodeButton();
    }

    @Override
    public void onFailure(String error) {
        forgetPassStepFirst.restoreCodeButton();
        ToastUtils.showTextOrResource(forgetPassStepFirst.getActivity().getApplicationContext(), error,
                R.string.get_verfify_code_failed);
    }
}
