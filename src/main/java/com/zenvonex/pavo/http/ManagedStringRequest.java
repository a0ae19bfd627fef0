/*
 * A StringRequest that supplies headers from RequestManager and form parameters from the map given
 * at construction, while the query part is already baked into the URL.
 */
package com.zenvonex.pavo.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.Map;

class ManagedStringRequest extends StringRequest {
  final RequestManager requestManager;
  /**
   * Volley form-encodes this map into the body only for methods that send one, such as POST. A
   * null or empty map produces no body.
   */
  private final Map postParams;

  ManagedStringRequest(RequestManager requestManager, int method, String url,
      Response.Listener listener, Response.ErrorListener errorListener, Map postParams) {
    super(method, url, listener, errorListener);
    this.requestManager = requestManager;
    this.postParams = postParams;
  }

  @Override
  protected Map<String, String> getParams() {
    // 设置post参数
    LogUtils.info("RequestManager.doStringRequest(). post params：" + StringUtils.formatParams(postParams).toString());
    // Query parameters already sit in the URL, so only postParams are returned here.
    return postParams;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // 设置请求头信息
    LogUtils.info("RequestManager.doStringRequest(). headers：" + requestManager.getHeaderMap());
    // These are the same shared headers as the JSON requests, rebuilt on each call.
    return requestManager.getHeaderMap();
  }
}
