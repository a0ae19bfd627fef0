/*
 * Turns a VolleyError from a string request into one of four string resources and passes the
 * localized text to the caller's onFailure.
 */
package com.zenvonex.pavo.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.utils.LogUtils;

class StringErrorListener implements Response.ErrorListener {
  private final String url;
  private final HttpManager.ResponseCallback callback;

  StringErrorListener(String url, HttpManager.ResponseCallback callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    LogUtils.info("HttpManager.doStringRequest() " + url + " ####onErrorResponse. "
        + (error == null ? "null" : error.getMessage()));

    // Covers null errors and plain VolleyError instances that match none of the subclasses below.
    int errorResourceId = R.string.msg_error_http_response;
    if (error != null) {
      if (error instanceof TimeoutError) {
        errorResourceId = R.string.msg_error_http_timeout;
      } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
        // No-connection and general network errors give the same text as HttpManager's check
        // before sending.
        errorResourceId = R.string.msg_error_network_unavailable;
      } else if (error instanceof ServerError || error instanceof AuthFailureError) {
        // In Volley, 401 and 403 replies arrive as AuthFailureError, and both cases show the
        // server-problem text.
        errorResourceId = R.string.msg_error_server_problem;
      } else {
        errorResourceId = R.string.msg_error_http_response;
      }
    } else {
      errorResourceId = R.string.msg_error_http_response;
    }
    // The callback is non-null here, because HttpManager builds this listener only after checking
    // it.
    callback.onFailure(MyApplication.getAppContext().getResources().getString(errorResourceId));
  }
}
