/*
 * Callback for the request that marks one message read. It only writes log lines tagged with the
 * message id. The list row was already marked read locally, so no outcome changes it back.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.CommResp;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class SetMsgReadCallback implements HttpManager.ResponseCallback {
    final MyMessageActivity activity;
    /**
     * Kept only so each log line names the message it is about.
     */
    private final String messageId;

    SetMsgReadCallback(MyMessageActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(String response) {
        CommResp resp = JsonUtils.fromJson(response, CommResp.class);
        // A null result or an unsuccessful reply is logged as an error, like a network failure.
        if (resp == null || !resp.isSuccess()) {
            LogUtils.info("MyMessageActivity.setMsgRead(). error. " + this.messageId);
        } else {
            LogUtils.info("MyMessageActivity.setMsgRead(). success. " + this.messageId);
        }
    }

    @Override
    public void onFailure(String error) {
        LogUtils.info("MyMessageActivity.setMsgRead(). error. " + this.messageId);
    }
}
