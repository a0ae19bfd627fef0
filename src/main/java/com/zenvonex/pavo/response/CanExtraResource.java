package com.zenvonex.pavo.response;

import java.io.Serializable;

public class CanExtraResource extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String canExtraResource;//1:可加号

		public String getCanExtraResource() {
			return canExtraResource;
		}

	}

}
