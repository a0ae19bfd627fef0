/*
 * Reports the reply to the final password-reset request of the forgotten-password flow. After
 * closing the progress dialog, code 1 shows a fixed success text and finishes the activity. Other
 * codes show the server message with a fallback failure resource, and an unparsable body shows a
 * JSON error text.
 */
package com.zenvonex.pavo.ui.password;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResponseListener implements HttpManager.ResponseCallback {
    final ForgetPassStepFirst forgetPassStepFirst;

    ResetPasswordResponseListener(ForgetPassStepFirst forgetpassstepfirst) {
        forgetPassStepFirst = forgetpassstepfirst;
    }

    @Override
    public void onSuccess(String result) {
    	forgetPassStepFirst.dismissProgress();
        try {
            JSONObject resultJson = new JSONObject(result);

            // optInt gives 0 for a missing code, so such a reply goes to default rather than into
            // the catch.
            int code = resultJson.optInt("code");
            String message = resultJson.optString("message");
            switch (code) {
            // success
            case 1:
                // Shows a local success string instead of the server message before finishing the
                // activity.
                ToastUtils.showText(forgetPassStepFirst.getActivity().getApplicationContext(),
                        forgetPassStepFirst.getResources().getString(R.string.change_success));
                forgetPassStepFirst.getActivity().finish();
                break;

            default:
                ToastUtils.showTextOrResource(forgetPassStepFirst.getActivity().getApplicationContext(), message,
                        R.string.msg_http_error_operate_failure);
                break;
            }

        } catch (JSONException e) {
            ToastUtils.showResource(forgetPassStepFirst.getActivity().getApplicationContext(), R.string.msg_json_error);

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
    	forgetPassStepFirst.dismissProgress();
        ToastUtils.showTextOrResource(forgetPassStepFirst.getActivity().getApplicationContext(), error,
                R.string.msg_http_error_operate_failure);

    }

}
