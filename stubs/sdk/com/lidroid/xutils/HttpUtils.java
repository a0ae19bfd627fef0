// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: starts requests. The work
// itself (HttpURLConnection on a worker thread, callbacks on the main thread) is in HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {

	/**
	 * Sends the request; the callback gets the response body as text. A POST with a file among the
	 * parameters goes as multipart/form-data, without one as a URL-encoded form.
	 */
	public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callback) {
		return HttpHandler.send(method, url, params, callback);
	}

	/**
	 * Downloads url into the file at target. autoResume: continue a partial file with a Range
	 * request. autoRename: afterwards give the file the name the server's Content-Disposition
	 * header gives, in the same directory (the callback gets the file as named at the end).
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		return HttpHandler.download(url, target, autoResume, autoRename, callback);
	}
}
