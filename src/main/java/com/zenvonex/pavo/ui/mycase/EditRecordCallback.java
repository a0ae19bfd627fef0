/*
 * Handles the save reply of the record edit screen. Both paths dismiss the wait dialog first. A
 * success closes the screen with result code 103; every other outcome toasts a save failure.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.view.ToastUtils;

class EditRecordCallback implements HttpManager.ResponseCallback {

    final EditRecordActivity activity;

    EditRecordCallback(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.dismissWaitDialog();
        ResponseInfo info = ResponseInfo.getResponseInfo(json);
        if (info != null && info.isSuccess()) {
            String message = info.getMessage();
            ToastUtils.showText(activity.getApplicationContext(), message);
            activity.setResult(103);
            activity.finish(); // 修改成功后返回
        } else if (info != null) {
            ToastUtils.showTextOrResource(activity.getApplicationContext(), info.getMessage(),
                    R.string.msg_http_error_save_data_failed);
        } else {
            // An unparsable reply carries no message, so only the fixed string is shown.
            ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_http_error_save_data_failed);
        }
    }

    @Override
    public void onFailure(String message) {
        activity.dismissWaitDialog();
        ToastUtils.showTextOrResource(activity.getApplicationContext(), message,
                R.string.msg_http_error_save_data_failed);
    }
}
