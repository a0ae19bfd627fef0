/*
 * Checks a string reply's code through ResponseInfo before handing the text back. Code 100 logs
 * out a logged-in user and broadcasts a UI refresh, then fails or succeeds depending on needLogin.
 * Any other code is passed through unchanged as success.
 */
package com.zenvonex.pavo.http;

import android.content.Intent;

import com.android.volley.Response;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.utils.LogUtils;

class StringResponseListener implements Response.Listener<String> {
  private final String url;
  private final boolean needLogin;
  private final HttpManager.ResponseCallback callback;

  StringResponseListener(String url, boolean needLogin, HttpManager.ResponseCallback callback) {
    this.url = url;
    this.needLogin = needLogin;
    this.callback = callback;
  }

  @Override
  public void onResponse(String response) {
    handleResponse(response);
  }

  public void handleResponse(String response) {
    LogUtils.info("HttpManager.doStringRequest() " + url + " ####onResponse. " + response);

    // Parsing is left to ResponseInfo, and a null result is reported with the JSON-problem text
    // instead of reaching onSuccess.
    ResponseInfo responseInfo = ResponseInfo.getResponseInfo(response);
    if (responseInfo != null) {
      // For example, a code-100 reply with message "m" opens the login screen and reports failure
      // "m" when needLogin is true. When needLogin is false, onSuccess gets the full text.
      if (responseInfo.getCode() == 100) {
        // token过期,跳转到登录页面，重新登录
        if (UserManager.getInstance().isLoggedIn(MyApplication.getAppContext())) {
          // Runs only while the user is still logged in, so the broadcast is skipped otherwise.
          UserManager.getInstance().logout(MyApplication.getAppContext());
          // 发送广播刷新UI
          Intent intent = new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI");
          MyApplication.getAppContext().sendBroadcast(intent);
        }
        if (needLogin) {
          UserManager.getInstance().gotoLoginActivity(MyApplication.getAppContext());
          callback.onFailure(responseInfo.getMessage());
        } else {
          LogUtils
              .info("HttpManager.doStringRequest() token error, but not nead jump login.");
          // The original text is passed on as received, so callers parse it themselves and must
          // recheck the code.
          callback.onSuccess(response);
        }
      } else {
        callback.onSuccess(response);
      }
    } else {
      callback.onFailure(MyApplication.getAppContext().getResources()
          .getString(R.string.msg_error_json_problem));
    }
  }
}
