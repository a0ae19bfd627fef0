/*
 * Handles the server's reply to a request for a verification code on the first registration step.
 * A reply with code 1 only shows the server's message and leaves the countdown running. Any other
 * reply, a body that cannot be parsed or a transport failure shows a failure toast. If the
 * fragment's countdown timer is still running, it is also cancelled and the get-code button is
 * restored so the user can ask again.
 */
package com.zenvonex.pavo.ui.regist;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistFirstVerifyCallback implements HttpManager.ResponseCallback {
    final RegistStepFirst fragment;

    RegistFirstVerifyCallback(RegistStepFirst fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        String message = null;

        // The body is parsed only when this check returns false; otherwise message stays null and
        // control falls through to the failure path below.
        if (!com.ta.utdid2.a.a.h.a(response)) {
            try {
                JSONObject result = new JSONObject(response);
                int code = result.optInt("code");
                message = result.optString("message");
                if (code == 1) {
                    ToastUtils.showText(fragment.getActivity().getApplicationContext(), message);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ToastUtils.showTextOrResource(fragment.getActivity(), message, R.string.get_verfify_code_failed);
        // Guarded so that a null or already finished timer is left untouched; the button is reset
        // here only when a running countdown is cut short.
        if (fragment.verifyCodeTimer != null && !fragment.verifyCodeTimer.isFinished()) {
            fragment.verifyCodeTimer.cancel();
            fragment.getCodeButton.setEnabled(true);
            fragment.getCodeButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
            fragment.getCodeButton.setText(fragment.getResources().getString(R.string.get_verfify_code));
        }
    }

    @Override
    public void onFailure(String content) {
        ToastUtils.showTextOrResource(fragment.getActivity(), content, R.string.get_verfify_code_failed);
        if (fragment.verifyCodeTimer != null && !fragment.verifyCodeTimer.isFinished()) {
            fragment.verifyCodeTimer.cancel();
            fragment.getCodeButton.setEnabled(true);
            fragment.getCodeButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
            fragment.getCodeButton.setText(fragment.getResources().getString(R.string.get_verfify_code));
        }
    }
}
