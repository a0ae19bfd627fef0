package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class ArticleList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String articleId;
		private String articleTitle;
		private String createTime;

		public String getArticleId() {
			return articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getCreateTime() {
			return createTime;
		}

	}

}
