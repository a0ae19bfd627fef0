/*
 * Reports the reply to the password-change request. It closes the fragment's progress dialog
 * first. On code 1 it shows the server message and finishes the hosting activity. Any other code
 * shows the server message, or a fixed failure text if that message is empty.
 */
package com.zenvonex.pavo.ui.password;

import android.text.TextUtils;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONObject;

class ChangePassWordResponseListener implements HttpManager.ResponseCallback {
    final ChangePassWord changePassWord;

    ChangePassWordResponseListener(ChangePassWord changepassword) {
        changePassWord = changepassword;
    }

    @Override
    public void onSuccess(String result) {
        changePassWord.dismissProgress();
        try {
            JSONObject resultJson = new JSONObject(result);

            // getInt and getString throw when a key is missing, so a reply without code or message
            // lands in the catch and shows the generic failure toast.
            int code = resultJson.getInt("code");
            String message = resultJson.getString("message");
            switch (code) {
            // success
            case 1:
                ToastUtils.showText(changePassWord.getActivity().getApplicationContext(), message);
                // Finishes the whole hosting activity, not only the fragment.
                changePassWord.getActivity().finish();
                break;

            default:
                ToastUtils.showText(changePassWord.getActivity().getApplicationContext(),
                        TextUtils.isEmpty(message) ? changePassWord.getResources().getString(R.string.change_password_failed) : message);
                break;
            }
        } catch (Exception e) {
            ToastUtils.showResource(changePassWord.getActivity().getApplicationContext(),
                    R.string.change_password_failed);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String error) {
        changePassWord.dismissProgress();
        ToastUtils.showTextOrResource(changePassWord.getActivity().getApplicationContext(), error,
                R.string.change_password_failed);
    }
}
