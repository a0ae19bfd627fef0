package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * The envelope every reply carries: {"code":1,"message":"...","results":...}. Code 1 is success;
 * any other code comes with the message to show. Subclasses declare their own results.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 1;
	}

}
