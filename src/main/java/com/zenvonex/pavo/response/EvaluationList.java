package com.zenvonex.pavo.response;

import java.io.Serializable;

public class EvaluationList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private float score;
		private String createTime;
		private String articleContent;//评价内容

		public float getScore() {
			return score;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getArticleContent() {
			return articleContent;
		}

	}

}
