/*
 * Owns one lazily created Volley RequestQueue for the process and builds the string and JSON
 * requests that HttpManager asks for. Each builder wraps the request in a subclass that pulls
 * headers from getHeaderMap, applies a timeout and retry policy, and enqueues it before returning
 * it. resetInstance stops the queue and clears the singleton, so the next getInstance starts a new
 * one. Header values are read from GlobalVar at the moment they are requested.
 */
package com.zenvonex.pavo.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * RequestManager RequestManager manages building of http requests and setting of
 * callbacks for them. This class handles setting up 1. url creation 2. request body building 3.
 * callback setting for request 4. request header configuration
 */
public class RequestManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile RequestManager instance;
  private RequestQueue requestQueue;

  /**
   * This is the timeout for one attempt. With DEFAULT_MAX_RETRIES of 0, a request is tried once
   * and then fails with a TimeoutError.
   */
  public static final int DEFAULT_TIMEOUT_MS = 15000;
  public static final int DEFAULT_MAX_RETRIES = 0;

  /**
   * getInstance passes the application context, so the queue is not tied to any activity.
   */
  private RequestManager(Context context) {
    requestQueue = Volley.newRequestQueue(context);
  }

  public static RequestManager getInstance() {
    if (null == instance) {
      synchronized (RequestManager.class) {
        if (null == instance) {
          instance = new RequestManager(MyApplication.getAppContext());
        }
      }
    }
    return instance;
  }

  /**
   * Returns the same headers as getHeaderMap, but as Header objects, with values read fresh on
   * each call.
   */
  public List<Header> getCommonHeaders() {
    List<Header> headers = new ArrayList<Header>();
    headers.add(new BasicHeader("token", "token"));
    // Milliseconds since the epoch at the time of this call.
    headers.add(new BasicHeader("timestamp", String.valueOf(new Date().getTime())));
    headers.add(new BasicHeader("sign", "sign"));
    headers.add(new BasicHeader("version", GlobalVar.getInstance().getScreenDensity()));
    headers.add(new BasicHeader("deviceType", "ANDROID"));
    headers.add(new BasicHeader("deviceToken", GlobalVar.getInstance().getDeviceId()));
    headers.add(new BasicHeader("pavoid", GlobalVar.getInstance().getAccount().getPavoid()));
    return headers;
  }

  /**
   * Package-private, because the Managed request classes call it from their getHeaders overrides.
   */
  final Map<String, String> getHeaderMap() {
    Map<String, String> headers = new HashMap();
    headers.put("token", "token");
    headers.put("timestamp", String.valueOf(new Date().getTime()));
    headers.put("sign", "sign");
    headers.put("version", GlobalVar.getInstance().getScreenDensity());
    headers.put("deviceType", "ANDROID");
    headers.put("deviceToken", GlobalVar.getInstance().getDeviceId());
    headers.put("pavoid", GlobalVar.getInstance().getAccount().getPavoid());
    return headers;
  }

  StringRequest newStringRequest(int method, String url, Map<String, String> getParams,
      Map<String, String> postParams, Response.Listener<String> listener, Response.ErrorListener errorListener,
      int timeoutMs, int maxNumRetries) {
    // Query parameters go into the URL for every HTTP method, while postParams travel separately
    // to ManagedStringRequest.
    String getUrl = url + StringUtils.buildQueryString(getParams);
    StringRequest strRequest = new ManagedStringRequest(this, method, getUrl, listener,
        errorListener, postParams);
    // 设置超时和重试次数
    strRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f));
    // If the queue is absent, the request is still returned but never sent.
    if (requestQueue != null) {
      requestQueue.add(strRequest);
    }
    return strRequest;
  }
  
  JsonRequest<JSONObject> newJsonRequest(String url, JSONObject postJsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeoutMs, int maxNumRetries) {
    // The null branch keeps the log line from calling toString on a missing body.
    if (postJsonObject == null) {
      LogUtils.info("RequestManager.doJsonObjectRequest(). post params：" + (null));
    } else {
      LogUtils.info("RequestManager.doJsonObjectRequest(). post params：" + postJsonObject.toString());
    }
    // The method is fixed to POST. A non-null object is sent as the JSON body, and a null one
    // sends no body.
    JsonRequest<JSONObject> jsonRequest = new ManagedJsonRequest(this, Method.POST, url, postJsonObject, listener, errorListener);
    // Backoff 1.0 grows the timeout by itself on each retry, for example 15000 ms and then 30000
    // ms. With 0 retries, only the first attempt runs.
    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f));
    if(requestQueue != null){
      requestQueue.add(jsonRequest);
    }
    
    return jsonRequest;
  }
  
  /**
   * <li>tag 注意：请求完成时会自动从 request 中释放 cancelAll() 和 add() 应使用同一个 tag
   **/
  void cancelAll(Object tag) {
    // Volley cancels queued requests whose tag equals this tag.
    if(requestQueue != null){
      requestQueue.cancelAll(tag);
    }
  }

  /**
   * Returns -1 when there is no queue.
   */
  int getSequenceNumber() {
    int sequenceNumber = -1;
    if(requestQueue != null){
      sequenceNumber = requestQueue.getSequenceNumber();
    }
    return sequenceNumber;
  }

  /**
   * Synchronized on the class, like the lock in getInstance, so a reset cannot interleave with a
   * first creation. Stopping the queue halts its dispatchers, and requests handed out earlier are
   * not cancelled here.
   */
  static synchronized void resetInstance() {
    if (null != instance) {
      instance.requestQueue.stop();
      instance = null;
    }
  }
  
  /**
   * Image requests share the queue but get neither the shared headers nor a custom retry policy.
   */
  public void addImageRequest(ImageRequest imageRequest){
    requestQueue.add(imageRequest);
  }

}
