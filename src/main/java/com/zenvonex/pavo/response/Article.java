package com.zenvonex.pavo.response;

import java.io.Serializable;

public class Article extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String articleTitle;
		private String createTime;
		private String articleContent;

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getArticleContent() {
			return articleContent;
		}

	}

}
