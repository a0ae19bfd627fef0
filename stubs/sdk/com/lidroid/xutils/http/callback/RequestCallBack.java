// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. Every method is called on
// the main thread: onStart, onLoading (at most once per `rate` milliseconds, and once when the
// transfer is complete), then one of onSuccess, onFailure or onCancelled.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	private static final int DEFAULT_RATE = 1000;

	private final int rate;

	public RequestCallBack() {
		this(DEFAULT_RATE);
	}

	/** @param rate the least number of milliseconds between two onLoading calls */
	public RequestCallBack(int rate) {
		this.rate = rate;
	}

	public final int getRate() {
		return rate;
	}

	public void onStart() {
	}

	/** @param isUploading true while the request body goes out, false while a download comes in */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
