package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class NewsTags extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String tagId;
		private String tagName;

		public String getTagId() {
			return tagId;
		}

		public String getTagName() {
			return tagName;
		}

	}

}
