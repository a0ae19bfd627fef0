/*
 * Checks the application-level code field of a parsed JSON reply before handing the body back.
 * Code 100 is treated as an expired login: the user is logged out if still logged in and a UI
 * refresh broadcast is sent. The result then depends on needLogin. Every other code, including a
 * missing one, is passed through as success with the object re-serialized to text.
 */
package com.zenvonex.pavo.http;

import android.content.Intent;

import com.android.volley.Response;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.utils.LogUtils;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {
  private final String url;
  private final boolean needLogin;
  private final HttpManager.ResponseCallback callback;

  JsonResponseListener(String url, boolean needLogin, HttpManager.ResponseCallback callback) {
    this.url = url;
    this.needLogin = needLogin;
    this.callback = callback;
  }

  @Override
  public void onResponse(JSONObject response) {
    handleResponse(response);
  }

  public void handleResponse(JSONObject response) {
    LogUtils.info("HttpManager.doJsonObjectRequest() " + url + " ####onResponse. "
        + (response == null ? "null" : response.toString()));

    if (response != null) {
      // optInt yields 0 when code is absent or not numeric, so such bodies take the success
      // branch. For example, {"ok":true} reaches onSuccess.
      int code = response.optInt("code");
      String message = response.optString("message");
      
      if (code == 100) {
        // token过期,跳转到登录页面，重新登录
        if (UserManager.getInstance().isLoggedIn(MyApplication.getAppContext())) {
          // Guarded by isLoggedIn, so logout and the refresh broadcast are skipped for a user who
          // is already logged out.
          UserManager.getInstance().logout(MyApplication.getAppContext());
          // 发送广播刷新UI
          Intent intent = new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI");
          MyApplication.getAppContext().sendBroadcast(intent);
        }
        // For example, {"code":100,"message":"m"} with needLogin true opens the login screen and
        // reports failure "m". With needLogin false the caller still gets onSuccess with the whole
        // body and must check code itself.
        if (needLogin) {
          UserManager.getInstance().gotoLoginActivity(MyApplication.getAppContext());
          callback.onFailure(message);
        } else {
          LogUtils
              .info("HttpManager.doStringRequest() token error, but not nead jump login.");
          callback.onSuccess(response.toString());
        }
      } else {
        callback.onSuccess(response.toString());
      }
    }else {
      // A null object is reported with the JSON-problem text instead of reaching onSuccess.
      callback.onFailure(MyApplication.getAppContext().getResources()
          .getString(R.string.msg_error_json_problem));
    }
  }
}
