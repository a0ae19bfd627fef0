/*
 * A JsonObjectRequest that takes its HTTP headers from the owning RequestManager, so every JSON
 * call carries the shared header set.
 */
package com.zenvonex.pavo.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvonex.pavo.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

class ManagedJsonRequest extends JsonObjectRequest{

  final RequestManager requestManager;
  
  ManagedJsonRequest(RequestManager requestManager, int method, String url,
      JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, jsonObject, listener, errorListener);
    this.requestManager = requestManager;
  }
  
  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // 设置请求头信息
    LogUtils.info("RequestManager.doJsonObjectRequest(). headers：" + requestManager.getHeaderMap());
    // getHeaderMap builds a new map on each call, so the timestamp header reflects when Volley
    // asks for headers rather than when the request was created.
    return requestManager.getHeaderMap();
  }

}
