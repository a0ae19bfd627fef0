// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: why a request failed (an
// HTTP error status, or the I/O error that stopped it).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(int statusCode, String reason) {
		super("HTTP " + statusCode + (reason == null ? "" : " " + reason));
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
