/*
 * Handles the reply to submitting the phone number on the first registration step. On code 1 it
 * stores the phone and the server's token in preferences, where the second step reads them to
 * build its register request, and then moves the flow to the second step. Otherwise it shows the
 * server's message or a failure toast.
 */
package com.zenvonex.pavo.ui.regist;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistPhoneCallback implements HttpManager.ResponseCallback {
    final RegistStepFirst fragment;
    /**
     * The phone number as submitted; it is kept here because the reply is never read for it.
     */
    private final String phone;

    RegistPhoneCallback(RegistStepFirst fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.optInt("code");
            String message = result.optString("message");
            switch (code) {
                case 1:
                    // results holds a JSON string rather than an object. If it is missing,
                    // optString yields an empty string, whose parse throws and leads to the
                    // operate-failure toast.
                    JSONObject results = new JSONObject(result.optString("results"));
                    String token = results.optString("token");
                    PreferenceUtils.getPreferences(fragment.getActivity()).edit()
                                .putString("REGIST_PHONE", phone)
                                .putString("TOKEN", token)
                                .commit();
                    fragment.showStep(RegistStepCount.SECOND, fragment);
                    break;

                default:
                    ToastUtils.showText(fragment.getActivity().getApplicationContext(), message);
                    break;
            }
        } catch (JSONException e) {
            ToastUtils.showText(fragment.getActivity().getApplicationContext(),
                        fragment.getResources().getString(R.string.msg_operate_failure));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        ToastUtils.showTextOrResource(fragment.getActivity(), content,
                                      R.string.msg_http_error_operate_failure);
    }
}
