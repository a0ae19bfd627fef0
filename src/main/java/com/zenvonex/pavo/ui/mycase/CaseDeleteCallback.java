/*
 * Handles the server reply to a case deletion started from CaseRecordDetail. Both paths first
 * dismiss the wait dialog. A success reports it and closes the detail screen with RESULT_OK; any
 * other outcome toasts a delete failure.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.Activity;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.view.ToastUtils;

class CaseDeleteCallback implements HttpManager.ResponseCallback {

    final CaseRecordDetail detail;

    CaseDeleteCallback(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(String json) {
        detail.dismissWaitDialog();

        ResponseInfo info = ResponseInfo.getResponseInfo(json);
        // A null info means the reply could not be parsed, so it takes the same failure toast as a
        // server-side failure.
        if (info != null && info.isSuccess()) {
            String message = info.getMessage();
            ToastUtils.showTextOrResource(detail.getApplicationContext(), message, R.string.msg_success_del);

            // 返回到病历列表页
            detail.setResult(Activity.RESULT_OK);
            detail.finish();
        } else {
            // Passing null text discards any server message, leaving only the fixed delete-failure
            // string.
            ToastUtils.showTextOrResource(detail.getApplicationContext(), null,
                    R.string.msg_http_error_del_failure);
        }
    }

    @Override
    public void onFailure(String message) {
        detail.dismissWaitDialog();
        ToastUtils.showTextOrResource(detail.getApplicationContext(), message,
                R.string.msg_http_error_del_failure);
    }
}
