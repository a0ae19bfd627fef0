/*
 * Response wrapper holding one Results object with two String values, attention and avgStar.
 */
package com.zenvonex.pavo.response;

/**
 * 专家信息
 * 
 */
public class DoctorExtra extends BaseResponse {

	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	/**
	 * The nested Results also extends BaseResponse and inherits its fields. avgStar is text, so
	 * averaging needs parsing.
	 */
	public static class Results extends BaseResponse {
		private String attention;
		private String avgStar;

		public String getAttention() {
			return attention;
		}

		public void setAttention(String attention) {
			this.attention = attention;
		}

		public String getAvgStar() {
			return avgStar;
		}

		public void setAvgStar(String avgStar) {
			this.avgStar = avgStar;
		}

	}

}
