// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: what a request gives back
// (the body text for send, the file for download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
