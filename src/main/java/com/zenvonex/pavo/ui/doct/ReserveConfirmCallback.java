/*
 * Handles the reply to a reservation request from the confirm screen. It dismisses the loading
 * dialog, stores the parsed Register on the activity, and branches on its code. Code 1 opens the
 * success screen with the register and closes this one. Codes 3000 and 3001 open the bind screen
 * with a URL taken from the message field. Any other code shows the message, or a generic failure
 * text if the message is empty.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Register;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class ReserveConfirmCallback implements HttpManager.ResponseCallback {

    final ReserveConfirmActivity activity;

    ReserveConfirmCallback(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.debug("ReserveConfirmActivity.doReserve() onSuccess");
        activity.dismissLoadingDialog();

        activity.register = JsonUtils.fromJson(str, Register.class);
        if (null != activity.register) {
            int code = activity.register.getCode();
            // Calling finish() after starting the success screen keeps Back from returning to a
            // reservation that is already confirmed.
            if (code == 1) {
                Intent intent = new Intent(activity.getApplicationContext(), ReserveSuccessActivity.class);
                intent.putExtra("register", activity.register);
                activity.startActivity(intent);
                activity.finish();
            } else if (code == 3000 || code == 3001) {
                // 如果未绑定病历号，跳转到绑定Activity

                String url = activity.register.getMessage();
                LogUtils.debug("ReserveConfirmActivity.doReserve(). bind url=" + url);

                Intent intent = new Intent(activity.getApplicationContext(), ReserveBindActivity.class);
                intent.putExtra("web_url", url);
                // Started for a result with request code 2, so the activity can act when the bind
                // screen returns; this screen stays open meanwhile.
                activity.startActivityForResult(intent, 2);
            } else {
                // 弹出错误提示
                String msg = activity.register.getMessage();
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showText(activity.getApplicationContext(), msg);
                } else {
                    ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_http_error_operate_failure);
                }
            }
        } else {
            // 弹出错误提示
            ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_http_error_operate_failure);
        }
    }

    @Override
    public void onFailure(String str) {
        activity.dismissLoadingDialog();
        ToastUtils.showTextOrResource(activity.getApplicationContext(), str, R.string.msg_http_error_operate_failure);
    }
}
