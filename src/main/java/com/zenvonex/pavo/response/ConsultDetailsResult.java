/*
 * Carries the reply thread of a consultation as a two-level tree: results lists FirstReply
 * objects, and each FirstReply holds its own replys list of SecondReply objects. Both levels
 * extend ConsultReplyResult, so they share its ids, content, date and type fields and add only
 * level-specific data.
 */
package com.zenvonex.pavo.response;

import java.util.List;

/**
 *  疾病描述详细信息
 *
 */
public class ConsultDetailsResult extends BaseResponse {
	private List<FirstReply> results;

	public List<FirstReply> getResults() {
		return results;
	}

	public void setResults(List<FirstReply> results) {
		this.results = results;
	}

	/**
	 *  一级回复
	 *
	 */
	public static class FirstReply extends ConsultReplyResult {
		private String solutionImgUrls; // 回复或答案图片路径
		private String userHeadImg; // 用户头像
		private List<SecondReply> replys; // 二级回复列表

		public String getSolutionImgUrls() {
			return solutionImgUrls;
		}

		public void setSolutionImgUrls(String solutionImgUrls) {
			this.solutionImgUrls = solutionImgUrls;
		}

		public String getUserHeadImg() {
			return userHeadImg;
		}

		public void setUserHeadImg(String userHeadImg) {
			this.userHeadImg = userHeadImg;
		}

		public List<SecondReply> getReplys() {
			return replys;
		}

		public void setReplys(List<SecondReply> replys) {
			this.replys = replys;
		}

	}

	/**
	 *  二级回复 
	 *
	 */
	public static class SecondReply extends ConsultReplyResult {
		private String replyToSolutionUserName; // 回复的一级回复用户名

		public String getReplyToSolutionUserName() {
			return replyToSolutionUserName;
		}

		public void setReplyToSolutionUserName(String replyToSolutionUserName) {
			this.replyToSolutionUserName = replyToSolutionUserName;
		}

	}

}
