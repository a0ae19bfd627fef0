package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class NewsList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String newsId;
		private String title;
		private String abstracts;
		private String imageurl;

		public String getNewsId() {
			return newsId;
		}

		public String getTitle() {
			return title;
		}

		public String getAbstracts() {
			return abstracts;
		}

		public String getImageurl() {
			return imageurl;
		}

	}

}
