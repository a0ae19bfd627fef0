/*
 * Turns a VolleyError from a JSON request into one of four string resources and passes the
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

class JsonErrorListener implements Response.ErrorListener {
  private final String url;
  private final HttpManager.ResponseCallback callback;

  JsonErrorListener(String url, HttpManager.ResponseCallback callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    LogUtils.info("HttpManager.doJsonObjectRequest() " + url + " ####onErrorResponse. "
        + (error == null ? "null" : error.getMessage()));

    // Covers null and unrecognized errors. For example, a ParseError from a body that is not valid
    // JSON falls to the last branch and yields msg_error_http_response.
    int errorResourceId = R.string.msg_error_http_response;
    if (error != null) {
      if (error instanceof TimeoutError) {
        errorResourceId = R.string.msg_error_http_timeout;
      } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
        // Both connectivity errors show the same text HttpManager uses when it finds no network
        // before sending.
        errorResourceId = R.string.msg_error_network_unavailable;
      } else if (error instanceof ServerError 
          || error instanceof AuthFailureError) {
        // Server and auth failures share one message, and the HTTP status is not passed on to the
        // caller.
        errorResourceId = R.string.msg_error_server_problem;
      } else {
        errorResourceId = R.string.msg_error_http_response;
      }
    } else {
      errorResourceId = R.string.msg_error_http_response;
    }
    // callback is assumed non-null, because HttpManager only creates this listener after checking
    // it.
    callback.onFailure(MyApplication.getAppContext().getResources().getString(errorResourceId));
  }
}
