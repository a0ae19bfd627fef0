/*
 * Parses a JSON string into a ResponseInfo; on a JSON syntax or illegal-state error it prints the
 * stack trace and returns null, so callers must null-check, while other runtime exceptions
 * propagate.
 */
package com.zenvonex.pavo.response;

import com.google.gson.JsonSyntaxException;
import com.zenvonex.pavo.utils.JsonUtils;

import java.io.Serializable;

public class ResponseInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public static ResponseInfo getResponseInfo(String json) {

		ResponseInfo userInfo = null;

		try {
			userInfo = JsonUtils.fromJson(json, ResponseInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			userInfo = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			userInfo = null;
		}

		return userInfo;

	}

}
