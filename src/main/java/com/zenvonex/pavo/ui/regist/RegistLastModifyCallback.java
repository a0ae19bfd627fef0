/*
 * Handles the reply to saving the email and name entered on the last registration step. Both
 * outcomes first dismiss the fragment's progress dialog if it is showing. On code 1 the new values
 * go into the in-memory account and into preferences, a login UI refresh is broadcast and the
 * activity finishes. Any other code, or a transport failure, shows a toast and leaves the user on
 * the form.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistLastModifyCallback implements HttpManager.ResponseCallback {
    final RegistStepLast fragment;

    RegistLastModifyCallback(RegistStepLast fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            switch (code) {
                case 1:
                    // Updates the shared account object and then the saved preferences so the two
                    // agree. commit writes synchronously before the broadcast, so receivers that
                    // read preferences see the new values.
                    GlobalVar.getInstance().getAccount().setEmail(fragment.email);
                    GlobalVar.getInstance().getAccount().setName(fragment.name);
                    PreferenceUtils.getPreferences(fragment.getActivity()).edit()
                                .putString("EMAIL", fragment.email)
                                .putString("NAME", fragment.name)
                                .commit();
                    fragment.getActivity().sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
                    ToastUtils.showText(fragment.getActivity().getApplicationContext(), message);
                    fragment.getActivity().finish();
                    break;

                default:
                    ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(), message, R.string.modify_failed);
                    break;
            }
        } catch (JSONException e) {
            // A body that is not a JSON object lands here, with the dialog already dismissed
            // above.
            ToastUtils.showResource(fragment.getActivity().getApplicationContext(), R.string.msg_json_error);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String content) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(), content, R.string.modify_failed);
    }
}
