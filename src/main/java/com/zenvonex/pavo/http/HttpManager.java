/*
 * Turns a URL, its parameters and a ResponseCallback into a Volley request that is queued before
 * it is returned. Each call checks the callback and the device's network first. It then asks the
 * RequestManager singleton to build and enqueue the request, wired to a response listener and an
 * error listener. The response listener handles the code-100 login case, and the error listener
 * maps Volley errors to message strings. Overloads without a timeout or retry count fall back to
 * 15000 ms and no retries, and release drops the shared queue.
 */
package com.zenvonex.pavo.http;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;

import java.util.Map;

import org.json.JSONObject;

public class HttpManager {
  
  /**
   * Gets onSuccess with the body text or onFailure with a localized message, and a cancelled
   * request may get neither. When the network is down, onFailure runs synchronously inside the
   * do*Request call itself.
   */
  public interface ResponseCallback {
    public void onSuccess(String responseString);

    public void onFailure(String msg);
  }
  
  public interface StatusCode {
    static final int CODE_NEGATIVE_ONE = -1;
    static final int CODE_ZERO = 0;
    static final int CODE_ONE = 1;
    static final int CODE_TWO = 2;
    static final int CODE_THREE = 3;
    static final int CODE_FOUR = 4;
    static final int CODE_FIVE = 5;
    static final int CODE_SIX = 6;
    static final int CODE_SEVEN = 7;
  }

  /**
   * The RequestManager defaults give a single 15000 ms attempt, since DEFAULT_MAX_RETRIES is 0.
   */
  public static StringRequest doStringRequest(boolean needLogin, int method, String url,
      Map<String, String> getParams, Map<String, String> postParams, ResponseCallback callback) {
    return doStringRequest(needLogin, method, url, getParams, postParams, callback,
        RequestManager.DEFAULT_TIMEOUT_MS, RequestManager.DEFAULT_MAX_RETRIES);
  }
  
  /**
   * string请求回调，超时重试间隔，重试次数
   */
  public static StringRequest doStringRequest(boolean needLogin, int method, String url,
      Map<String, String> getParams, Map<String, String> postParams, ResponseCallback callback,
      int timeoutMs, int maxNumRetries) {

    LogUtils.info("HttpManager.doStringRequest() url: " + url);
    LogUtils.info("HttpManager.doStringRequest() ####getParams: "
        + (getParams == null ? "null" : getParams.toString()));
    LogUtils.info("HttpManager.doStringRequest() ####postParams: "
        + (postParams == null ? "null" : postParams.toString()));
    // Stays null when the callback is missing or the network is down, so callers must handle a
    // null return.
    StringRequest request = null;

    // 参数检查
    if (callback == null) {
      // With no callback there is nowhere to report, so nothing is sent and null is returned.
      LogUtils.debug("HttpManager.doStringRequest() listener == null");
    } else {
      // 检查网络
      if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
        // This failure is delivered before the method returns and never goes through Volley.
        callback.onFailure(MyApplication.getAppContext().getResources()
            .getString(R.string.msg_error_network_unavailable));
      } else {
        // 发起请求
        RequestManager requestManager = RequestManager.getInstance();
        // newStringRequest appends getParams to the URL as a query string and adds the request to
        // the queue, so it is already in flight when returned and can be passed to cancelRequests.
        request = requestManager.newStringRequest(method, url, getParams, postParams,
            new StringResponseListener(url, needLogin, callback), new StringErrorListener(url, callback),
            timeoutMs, maxNumRetries);
      }
    }
    return request;
  }
  
  /**
   * 请求后台,返回JSONObject
   */
  public static JsonRequest<JSONObject> doJsonObjectRequest(boolean needLogin, String url,
      Map<String, String> params, ResponseCallback callback) {
    JSONObject jsonObject = null;
    try {
      // If the map cannot be converted, the exception is only printed and the request goes out
      // with a null body.
      jsonObject = new JSONObject(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return doJsonObjectRequest(needLogin, url, jsonObject, callback,
        RequestManager.DEFAULT_TIMEOUT_MS, RequestManager.DEFAULT_MAX_RETRIES);
  }
  
  /**
   * 请求后台,返回JSONObject(自定义超时时间,重试次数)
   */
  public static JsonRequest<JSONObject> doJsonObjectRequest(boolean needLogin, String url,
      Map<String, String> params, ResponseCallback callback, int timeoutMs, int maxNumRetries) {
    JSONObject jsonObject = null;
    try {
      // Same conversion as the overload above, so a failure here also leads to a request with no
      // body.
      jsonObject = new JSONObject(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return doJsonObjectRequest(needLogin, url, jsonObject, callback, timeoutMs, maxNumRetries);
  }

  /**
   * Uses the RequestManager defaults of 15000 ms and no retries.
   */
  public static JsonRequest<JSONObject> doJsonObjectRequest(boolean needLogin, String url,
      JSONObject jsonObject, ResponseCallback callback) {
    return doJsonObjectRequest(needLogin, url, jsonObject, callback, RequestManager.DEFAULT_TIMEOUT_MS,
        RequestManager.DEFAULT_MAX_RETRIES);
  }
  
  /**
   * JsonObject 超时重试次数
   */
  public static JsonRequest<JSONObject> doJsonObjectRequest(boolean needLogin, String url,
      JSONObject jsonObject, ResponseCallback callback, int timeoutMs, int maxNumRetries) {
    LogUtils.info("HttpManager.doJsonObjectRequest() ####url: " + url);
    LogUtils.info("HttpManager.doJsonObjectRequest() ####jsonObject: "
        + (jsonObject == null ? "null" : jsonObject.toString()));
    JsonRequest<JSONObject> request = null;
    // 参数检查
    if (callback == null) {
      LogUtils.debug("HttpManager.doJsonObjectRequest() listener == null");
    } else {
      // 检查网络
      if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
        callback.onFailure(MyApplication.getAppContext().getResources()
            .getString(R.string.msg_error_network_unavailable));
      } else {
        // 发起请求
        RequestManager requestManager = RequestManager.getInstance();
        // newJsonRequest always sends POST with the object as the body, since this path has no
        // method parameter.
        request = requestManager.newJsonRequest(url, jsonObject, new JsonResponseListener(url,
            needLogin, callback), new JsonErrorListener(url, callback), timeoutMs, maxNumRetries);
      }
    }
    return request;
  }

  /**
   * Cancels the given request, or the requests whose tag equals obj. The requests built here carry
   * no tag, so callers pass the returned request itself.
   */
  public static void cancelRequests(Object obj) {
    // A Request is cancelled directly, and Volley then delivers nothing to its listeners.
    if (obj instanceof Request) {
      ((Request<?>) obj).cancel();
      return;
    }
    RequestManager requestManager = RequestManager.getInstance();
    requestManager.cancelAll(obj);
  }

  /**
   * Stops the shared queue and clears the singleton, so the next getInstance call builds a fresh
   * queue.
   */
  public static void release() {
    RequestManager.resetInstance();
  }

  

}
