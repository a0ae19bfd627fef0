/*
 * Handles the server reply to the captcha check started by ForgetPassStepFirst.validateCaptcha. On
 * code 1 with a results object, it stores the returned token and the checked phone on the fragment
 * and turns the same screen into the new-password form. Every other outcome ends in a toast. Both
 * callbacks first close the fragment's progress dialog.
 */
package com.zenvonex.pavo.ui.password;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaValidateListener implements HttpManager.ResponseCallback {
    /**
     * Phone number whose captcha was checked; it is copied into the fragment on success so the
     * later reset request can use it.
     */
    private final String phone;
    final ForgetPassStepFirst forgetPassStepFirst;

    CaptchaValidateListener(ForgetPassStepFirst forgetpassstepfirst, String phone1) {
        forgetPassStepFirst = forgetpassstepfirst;
        phone = phone1;
    }

    @Override
    public void onSuccess(String result) {
    	forgetPassStepFirst.dismissProgress();
        // Declared outside the try so the toast below can still use it; it stays null only when
        // the JSONObject constructor fails.
        String message = null;
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.optInt("code");
            message = resultJson.optString("message");
            switch (code) {
            // success
            case 1:
                // If code is 1 but results is absent or JSON null, control falls through into
                // default and reaches the toast with the server message.
                if (resultJson.has("results") && !resultJson.isNull("results")) {
                    JSONObject dataJson = resultJson.getJSONObject("results");
                    // optString gives an empty string when token is missing; token and phone are
                    // later sent together by resetPassword.
                    forgetPassStepFirst.token = dataJson.optString("token");
                    forgetPassStepFirst.phone = phone;
                    
                    forgetPassStepFirst.getCodeButton.setVisibility(View.GONE);
                    forgetPassStepFirst.tipsText.setText(forgetPassStepFirst.getResources().getString(R.string.regist_tips));
                    forgetPassStepFirst.iconView.setBackgroundResource(R.drawable.icon_key);
                    forgetPassStepFirst.phoneEdit.setText("");
                    forgetPassStepFirst.phoneEdit.setHint(forgetPassStepFirst.getResources().getString(R.string.input_new_password));
                    forgetPassStepFirst.phoneEdit.setInputType(129);
                    forgetPassStepFirst.codeEdit.setText("");
                    forgetPassStepFirst.codeEdit.setHint(forgetPassStepFirst.getResources().getString(R.string.input_again));
                    forgetPassStepFirst.codeEdit.setInputType(129);
                    // ForgetPassStepFirst.onClick compares the button text with this same string
                    // to choose between validating the captcha and resetting the password, so the
                    // two must stay identical.
                    forgetPassStepFirst.checkButton.setText(forgetPassStepFirst.getResources().getString(R.string.reset_password));
                    forgetPassStepFirst.phoneEdit.requestFocus();
                    forgetPassStepFirst.phoneEdit.requestFocusFromTouch();
                    // Skips the toast below, which is only for failed or malformed replies.
                    return;
                }
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showResource(forgetPassStepFirst.getActivity().getApplicationContext(),
                    R.string.msg_operate_failure);
        } else {
            ToastUtils.showText(forgetPassStepFirst.getActivity().getApplicationContext(), message);
        }
    }

    @Override
    public void onFailure(String error) {
    	forgetPassStepFirst.dismissProgress();
        ToastUtils.showTextOrResource(forgetPassStepFirst.getActivity().getApplicationContext(), error,
                R.string.msg_http_error_operate_failure);
    }
}
