package com.zenvonex.pavo.response;

import java.io.Serializable;

public class AvatarUpload extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String avatar;

		public String getAvatar() {
			return avatar;
		}

	}

}
