/*
 * Callback for the request that marks all messages read. It only logs whether the server accepted
 * it and changes no screen state.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.CommResp;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class SetAllReadCallback implements HttpManager.ResponseCallback {
    final MyMessageActivity activity;

    SetAllReadCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CommResp resp = JsonUtils.fromJson(response, CommResp.class);
        // A null result and a reply without success are logged the same way as a network failure.
        if (resp == null || !resp.isSuccess()) {
            LogUtils.info("MyMessageActivity.setAllRead(). error");
        } else {
            LogUtils.info("MyMessageActivity.setAllRead(). success");
        }
    }

    @Override
    public void onFailure(String error) {
        LogUtils.info("MyMessageActivity.setAllRead(). error");
    }
}
