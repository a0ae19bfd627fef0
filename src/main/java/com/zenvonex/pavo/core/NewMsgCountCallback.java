/*
 * Turns the home-data reply into a new-message count string for the wrapped callback. A parse
 * failure, an unsuccessful code or missing results all report success with "0". Only a failed
 * request calls onFailure, always with null.
 */
package com.zenvonex.pavo.core;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.MyHome;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class NewMsgCountCallback implements HttpManager.ResponseCallback {
    final MainManager mainManager;
    private final HttpManager.ResponseCallback callback;

    NewMsgCountCallback(MainManager mainManager, HttpManager.ResponseCallback callback) {
        this.mainManager = mainManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        MyHome result = JsonUtils.fromJson(json, MyHome.class);

        if (null != result) {
            LogUtils.info("MainManager.getNewMsgCount. code=" + result.getCode());
            if (result.isSuccess()) {
                // 及时刷新对应的信息
                if (result.getResults() != null) {
                    // The count is passed on as its decimal string, and the return skips the "0"
                    // fallback below.
                    callback.onSuccess(String
                            .valueOf(result
                                    .getResults()
                                    .getNewMessageNum()));
                    return;
                }
            }
        }
        callback.onSuccess(String.valueOf(0));
    }

    @Override
    public void onFailure(String errorInfo) {
        // The error text from the request is dropped.
        callback.onFailure(null);
    }
}
